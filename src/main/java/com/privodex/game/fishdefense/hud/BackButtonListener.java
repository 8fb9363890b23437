/*
 * Click listener for the mission dialog that posts event 1021 with no payload through the
 * EventBus, but only when the actor the listener is attached to is the dialog's back button.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.framework.core.service.EventBus;
import com.core.app.service.ServiceLocator;

class BackButtonListener extends ClickListener {
	final MissionDialog owner;

	BackButtonListener(MissionDialog MissionDialog) {
		owner = MissionDialog;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		Actor actor = event.getListenerActor();
		if (actor == owner.backButton) {
			EventBus b = ServiceLocator.getInstance().get(EventBus.class);
			b.post(1021, null);
		}
	}
}
