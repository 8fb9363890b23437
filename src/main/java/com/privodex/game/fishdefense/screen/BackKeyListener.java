/*
 * Forwards the back key to the game's UI controller, then returns InputAdapter's default false so
 * other processors in the multiplexer still get the key.
 */
package com.privodex.game.fishdefense.screen;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;

class BackKeyListener extends InputAdapter {
	
	final PlayScreen screen;
	
	BackKeyListener(PlayScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK) {
			screen.game.getUiController().onBackPressed();
		}
		return super.keyDown(keycode);
	}

}
