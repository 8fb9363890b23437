/*
 * Starts the mission from the prepare screen. When the start button is enabled and at least one
 * defender is selected, it plays a click and posts event 1003 with a ColoredText that carries the
 * mission level, the helper id and the selected defenders.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.framework.core.service.EventBus;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.message.ColoredText;
import com.privodex.game.fishdefense.factory.SoundManager;

class StartMissionListener extends ClickListener {

	@Override
	public void clicked(InputEvent event, float x, float y) {

		if (owner.startButton.isDisabled())
			return;

		int	n = owner.countSelected(owner.selected);
		if (n > 0) {
			ColoredText p = new ColoredText();
			p.first = owner.mission.level;
			// second is 401 when the helper button is activated and 0 otherwise.
			p.second = owner.merylButton.isActivated() ? 401 : 0;
			p.data = owner.selected;
			SoundManager s = ServiceLocator.getInstance().get(SoundManager.class);
			s.playEffect("sfx_click.ogg");
			EventBus eb = ServiceLocator.getInstance().get(EventBus.class);
			
			eb.post(1003,p);
			
		}
	}

	final PrepareScreen owner;

	StartMissionListener(PrepareScreen PrepareScreen) {
		owner = PrepareScreen;

	}

}
