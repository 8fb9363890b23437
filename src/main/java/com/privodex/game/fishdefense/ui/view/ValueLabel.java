/*
 * Lays out icon, caption and value left to right in one table row. Only the value label is kept in
 * a field, so setValue is the one way to change the row after construction.
 */
package com.privodex.game.fishdefense.ui.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.GameAssets;

/**
 * An optional icon, a caption and a value in one row.
 */
public class ValueLabel extends Table {
	private final Label valueLabel;

	public ValueLabel(Drawable icon, String caption) {
		LabelStyle style = new LabelStyle(ServiceLocator.getInstance().get(GameAssets.class).getChineseFont(), Color.WHITE);
		// With a null icon, no image cell is added and the caption starts the row.
		if (icon != null) {
			add(new Image(icon)).padRight(4);
		}
		add(new Label(caption, style)).padRight(8);
		add(valueLabel = new Label("", style));
	}

	public void setValue(String value) {
		valueLabel.setText(value);
	}
}
