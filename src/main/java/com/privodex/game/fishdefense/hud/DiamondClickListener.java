/*
 * Click listener for the mission dialog's diamond counter; it reaches the game through the
 * dialog's GameScreen and opens the diamond store.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class DiamondClickListener extends ClickListener {

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.owner.getGame().getUiController().showDiamondStore();
	}

	final MissionDialog owner;

	DiamondClickListener(MissionDialog MissionDialog) {
		owner = MissionDialog;

	}

}
