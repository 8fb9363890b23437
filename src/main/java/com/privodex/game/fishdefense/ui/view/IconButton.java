package com.privodex.game.fishdefense.ui.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.GameAssets;

/**
 * Button showing only an icon; the icon is greyed while the button is disabled.
 */
public class IconButton extends ImageButton {

	public IconButton(Drawable icon) {
		super(icon);
		getStyle().imageDisabled = ServiceLocator.getInstance().get(GameAssets.class).getSkin().newDrawable(icon, Color.DARK_GRAY);
	}
}
