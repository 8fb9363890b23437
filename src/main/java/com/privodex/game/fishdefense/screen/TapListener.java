/*
 * Detects taps on the fever background. touchDown records where and when the press started and
 * returns true so this listener receives the matching touchUp. A release within 400 ms and less
 * than 50 units away posts event 2011 with the stage position in a ColoredText.
 */
package com.privodex.game.fishdefense.screen;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.TimeUtils;
import com.framework.core.service.EventBus;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.message.ColoredText;

class TapListener extends InputListener {

	final FeverScreen screen;
	long downTime;
	float downX, downY;
	
	TapListener(FeverScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		downX = x;
		downY = y;
		downTime = TimeUtils.millis();
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// a short press without much movement counts as a tap
		if (TimeUtils.millis() - downTime < 400L) {
			// A press at (100, 100) released at (130, 140) is exactly 50 away, not less, so it
			// posts nothing.
			if (Vector2.dst(downX, downY, x, y) < 50.0f) {
				ColoredText text = new ColoredText();
				// Stage coordinates, truncated to int, are sent rather than the listener's local x
				// and y.
				text.first = (int)event.getStageX();
				text.second = (int)event.getStageY();
				ServiceLocator.getInstance().get(EventBus.class).post(2011, text);
			}
		}
		super.touchUp(event, x, y, pointer, button);
	}
		
}
