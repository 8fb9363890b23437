package com.privodex.game.fishdefense.android.service;

import android.os.Binder;

/**
 * Hands the bound client the service itself.
 */
public class ServiceBinder extends Binder {
	private final GameAndroidService service;

	public ServiceBinder(GameAndroidService service) {
		this.service = service;
	}

	public GameAndroidService getService() {
		return service;
	}
}
