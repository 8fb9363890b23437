/*
 * Click listener on the result screen that resumes play. Under the engine lock it disables sprite
 * rendering, stops the game controller, re-enables player touch and dispatches messages 3004 and
 * 1012, then it unlocks and posts event 1021.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.framework.core.service.EventBus;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.logic.GameLoop;

class ResumeClickListener extends ClickListener {

	@Override
	public void clicked(InputEvent event, float x, float y) {
		final GameLoop p = owner.screen.getGame().getEngine();
		// The game state changes sit between lock and unlock on the engine; the EventBus post
		// comes only after the unlock.
		p.lock();
		owner.screen.getGame().setSpriteRenderingEnabled(false);
		owner.screen.getGame().getGameController().stopControl();
		owner.screen.getGame().getPlayerInput().setTouchDisabled(false);
		owner.screen.getGame().getDispatchSystem().sendEmptyMessage(3004);
		owner.screen.getGame().getDispatchSystem().sendEmptyMessage(1012);
		p.unlock();
		EventBus b = ServiceLocator.getInstance().get(EventBus.class);
		b.post(1021, null);
	}

	final ResultScreen owner;

	ResumeClickListener(ResultScreen ResultScreen) {
		owner = ResultScreen;
	}

}
