/*
 * Pool that creates white score-popup labels on demand, each loading its font through GameAssets
 * when it is created.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pool;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.GameAssets;

class ScorePopupPool extends Pool<Label> {
	final ScoreHud owner;

	ScorePopupPool(ScoreHud owner) {
		// Uses the Pool defaults for initial capacity and maximum size.
		super();
		this.owner = owner;
	}

	protected Label createLabel() {
		GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
		return new Label("", new Label.LabelStyle(assets
				.loadFont(GameAssets.test2FontPath), Color.WHITE));
	}

	@Override
	protected Label newObject() {
		return createLabel();
	}
}
