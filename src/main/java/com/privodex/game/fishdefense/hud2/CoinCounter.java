/*
 * Shows a coin icon followed by an amount label, whose text is "x " plus the number with US-style
 * thousands separators. The label starts with the text for 1,000,000 until setAmount replaces it.
 * Skin and font come from the GameAssets service at construction, so that service must already be
 * registered in ServiceLocator.
 */
package com.privodex.game.fishdefense.hud2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.GameAssets;

import java.text.NumberFormat;
import java.util.Locale;

public class CoinCounter extends Table {

    Image coinIcon;
    Label amountLabel;

    public CoinCounter() {
        init();
    }

    private void init() {
        GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
        Skin skin = assets.getSkin();
        // Scaling.fit keeps the coin image's aspect ratio inside whatever cell size the parent
        // gives it.
        coinIcon = new Image(skin.getDrawable("ic_coins"), Scaling.fit);
        LabelStyle style = new LabelStyle();
        style.font = assets.getChineseFont();
        amountLabel = new Label(
                "x " + NumberFormat.getIntegerInstance(Locale.US).format(1000000L),
                style);

        // The negative right pad pulls the label 10 units left, toward the icon.
        add(coinIcon).padRight(-10);
        add(amountLabel);
    }

    public void setAmount(int value) {
        // For example, 1234567 becomes "x 1,234,567" and -2500 becomes "x -2,500".
        amountLabel.setText(
                "x " + NumberFormat.getIntegerInstance(Locale.US).format(value));
    }

    public void setIcon(Drawable drawable) {
        coinIcon.setDrawable(drawable);
    }
}
