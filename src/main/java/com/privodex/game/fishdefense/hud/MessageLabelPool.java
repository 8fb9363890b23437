/*
 * Pool that builds white labels for on-screen messages, all sharing one label style.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pool;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.GameAssets;

class MessageLabelPool extends Pool<Label> {
	final MessageStack owner;
	/**
	 * Built during field initialization, so GameAssets must already be registered with the
	 * ServiceLocator when the pool is created.
	 */
	Label.LabelStyle style = new Label.LabelStyle(ServiceLocator.getInstance().get(
			GameAssets.class).getChineseFont(), Color.WHITE);

	MessageLabelPool(MessageStack owner, int initialCapacity) {
		super(initialCapacity);
		this.owner = owner;
	}

	protected Label createLabel() {
		return new Label("", style);
	}

	@Override
	protected Label newObject() {
		return createLabel();
	}
}
