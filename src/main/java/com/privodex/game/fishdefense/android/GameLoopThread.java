/*
 * Drives the game from a dedicated high-priority thread, calling GameLoop.advance(1, false)
 * repeatedly until requestStop is called. Each pass is padded to at least 20 ms, capping it near
 * 50 updates per second. A pass that already took 20 ms or more is followed at once by the next.
 */
package com.privodex.game.fishdefense.android;

import android.content.Context;

import com.privodex.game.fishdefense.logic.GameLoop;

public class GameLoopThread extends Thread {
	
	private Context context;
	
	private GameLoop gameUpdater;

	/**
	 * volatile so a stop requested from another thread is seen at the loop's next check; the pass
	 * in progress still completes.
	 */
	private volatile boolean stopRequested;
	
	private long lastFrameTime;
	
	public GameLoopThread(Context context, GameLoop gameUpdater) {
		super("ActivityGameThread");
		this.context = context;
		this.gameUpdater = gameUpdater;
	}
	
	/**
	 * An ended thread is not alive either, and start on it would throw
	 * IllegalThreadStateException, so callers create a new instance instead of restarting.
	 */
	public void startLoop() {
		if (!isAlive()) {
			start();
		}
	}
	
	public void requestStop() {
		stopRequested = true;
	}
	
	@Override
	public void run() {
		long now;
		long t;
		lastFrameTime = System.currentTimeMillis();
		
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		while (!stopRequested) {
			now = System.currentTimeMillis();
			gameUpdater.advance(1, false);
			lastFrameTime = System.currentTimeMillis();
			t = lastFrameTime - now;
			// keep each frame at least 20 ms long
			if (t < 20) {
				try {
					// E.g. an update that took 7 ms sleeps 13 ms.
					sleep(Math.min(1000l, 20 - t));
				} catch (InterruptedException e) {
					// An interrupt only cuts the sleep short; the loop keeps running until
					// stopRequested is set.
					e.printStackTrace();
				}
			}
		}
	}

}
