package com.privodex.game.thread;

import com.privodex.game.event.EventBus;

/**
 * A background thread that runs its EventBus until quit().
 */
public class WorkerThread extends Thread {
	private final EventBus looper = new EventBus();

	public WorkerThread(String name) {
		super(name);
		setDaemon(true);
	}

	@Override
	public void run() {
		looper.loop();
	}

	public EventBus getLooper() {
		return looper;
	}

	public void quit() {
		looper.quit();
	}
}
