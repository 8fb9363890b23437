package com.privodex.game.fishdefense.hud2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.GameAssets;

/**
 * Spell button. value is the charge time still to run (the click listener sets it back to the
 * maximum); the spell is ready at 0. While charging the button is dimmed and shows value/maximum.
 */
public class SpellButton extends Button {
    private final Label valueLabel;
    private int value;
    private int maxValue;

    public SpellButton(Drawable icon) {
        super(icon);
        valueLabel = new Label("", new LabelStyle(ServiceLocator.getInstance().get(GameAssets.class).getSmallFont(), Color.WHITE));
        add(valueLabel);
    }

    public void setValue(int value) {
        this.value = value;
        update();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        update();
    }

    private void update() {
        valueLabel.setText(isReady() ? "" : value + "/" + maxValue);
        getColor().a = isReady() ? 1f : 0.5f;
    }

    public boolean isReady() {
        return value <= 0;
    }
}
