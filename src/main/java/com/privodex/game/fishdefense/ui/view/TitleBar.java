/*
 * Stacks a label over an image. The Stack gives both children the same bounds and draws the label
 * last, so centre alignment puts the text in the middle of the decoration. setText changes only
 * the label.
 */
package com.privodex.game.fishdefense.ui.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.GameAssets;

/**
 * Title text centred over a decoration image.
 */
public class TitleBar extends Stack {
	private final Label label;

	public TitleBar(Drawable decoration, Scaling scaling) {
		add(new Image(decoration, scaling));
		label = new Label("", new LabelStyle(ServiceLocator.getInstance().get(GameAssets.class).getChineseFont(), Color.WHITE));
		label.setAlignment(Align.center);
		add(label);
	}

	public void setText(String text) {
		label.setText(text);
	}
}
