/*
 * Runs when the logo animation finishes and posts event code 1006 with a null payload to the
 * EventBus obtained from the ServiceLocator.
 */
package com.privodex.game.fishdefense.screen;

import com.gameframework.core.action.Callback;
import com.framework.core.service.EventBus;
import com.core.app.service.ServiceLocator;

class LogoFinishCallback implements Callback {
	
	final LogoScreen screen;
	
	LogoFinishCallback(LogoScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onComplete() {
		ServiceLocator.getInstance().get(EventBus.class).post(1006, null);
	}

}
