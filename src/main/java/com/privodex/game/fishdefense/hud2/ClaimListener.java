/*
 * When clicked, posts a GameEvent 2019 carrying the owning ItemPanel's item count to the game
 * loop's event queue, and does nothing when that panel has no item.
 */
package com.privodex.game.fishdefense.hud2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.logic.GameLoop;
import com.privodex.game.fishdefense.event.GameEvent;

class ClaimListener extends ClickListener {
	final ItemPanel owner;

	ClaimListener(ItemPanel owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (owner.item != null) {
			GameLoop gl = ServiceLocator.getInstance().get(GameLoop.class);
			// The unlock sits in finally so the loop is released even if creating or posting the
			// event throws.
			gl.lock();
			try {
				GameEvent e = GameEvent.create(2019);
				e.count = owner.item.count;
				gl.clock.events.postEvent(e);
			} finally {
				gl.unlock();
			}
		}
	}
}
