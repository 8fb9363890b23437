/*
 * Lays out an icon and a white number label side by side inside a pressable button; callers push
 * the count with setValue and attach behaviour with setClickListener.
 */
package com.privodex.game.fishdefense.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.GameAssets;

/**
 * Button showing an icon and a number.
 */
public class NumberButton extends Button {
	private final Label valueLabel;

	public NumberButton(Drawable up, Drawable down, Drawable icon) {
		super(up, down);
		add(new Image(icon, Scaling.fit)).padRight(6);
		// The label reads 0 until setValue is first called, and it uses the font GameAssets
		// returns from getChineseFont, so that service must be registered before construction.
		add(valueLabel = new Label("0", new LabelStyle(ServiceLocator.getInstance().get(GameAssets.class).getChineseFont(), Color.WHITE)));
	}

	public void setValue(int value) {
		valueLabel.setText(String.valueOf(value));
	}

	public void setClickListener(ClickListener listener) {
		addListener(listener);
	}
}
