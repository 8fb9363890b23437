/*
 * Small table pairing an icon with an "x amount" label; amounts are printed with US digit
 * grouping.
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

class CoinLabel extends Table {

	Image coinIcon;
	Label amountLabel;

	public CoinLabel() {
		buildLayout();
	}

	private void buildLayout() {
		GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
		Skin skin = assets.getSkin();

		coinIcon = new Image(skin.getDrawable("pic_money_top"), Scaling.fit);
		LabelStyle style = new LabelStyle();
		style.font = assets.getChineseFont();
		// Locale.US fixes the grouping separator to a comma whatever the device locale, so this
		// initial text reads "x 1,000,000".
		amountLabel = new Label(
				"x "
						+ NumberFormat.getIntegerInstance(Locale.US).format(
								1000000), style);
		// The negative right padding pulls the amount label 10 units toward the icon.
		add(coinIcon).padRight(-10);
		add(amountLabel);
	}

	public void setAmount(int amount) {
		// For example, 2500 is shown as "x 2,500".
		amountLabel.setText("x "
				+ NumberFormat.getIntegerInstance(Locale.US).format(amount));
	}

	public void setIcon(Drawable icon) {
		coinIcon.setDrawable(icon);
	}
}
