/*
 * Input processor for FeverScreen that passes every key to InputAdapter's default, which returns
 * false.
 */
package com.privodex.game.fishdefense.screen;

import com.badlogic.gdx.InputAdapter;

class FeverInputAdapter extends InputAdapter {
		
		final FeverScreen screen;
		
		FeverInputAdapter(FeverScreen screen) {
			this.screen = screen;
		}
		
		@Override
		public boolean keyDown(int keycode) {
			return super.keyDown(keycode);
		}
	
}
