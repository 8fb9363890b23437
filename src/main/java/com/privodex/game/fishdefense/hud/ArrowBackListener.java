/*
 * Click listener for the prepare screen's back arrow; each click fetches the EventBus from the
 * service locator and posts event 1007 with no payload.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.framework.core.service.EventBus;
import com.core.app.service.ServiceLocator;

class ArrowBackListener extends ClickListener {

	@Override
	public void clicked(InputEvent event, float x, float y) {
		EventBus b = ServiceLocator.getInstance().get(EventBus.class);
		b.post(1007, null);
	}

	final PrepareScreen owner;

	ArrowBackListener(PrepareScreen PrepareScreen) {
		owner = PrepareScreen;

	}
}
