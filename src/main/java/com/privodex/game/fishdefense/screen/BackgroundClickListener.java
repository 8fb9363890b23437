/*
 * Click listener that keeps a reference to its IntroBackground; clicked does nothing, so clicking
 * the background triggers no action.
 */
package com.privodex.game.fishdefense.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BackgroundClickListener extends ClickListener {
	final IntroBackground background;
	
	BackgroundClickListener(IntroBackground background) {
		this.background = background;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
	}
}
