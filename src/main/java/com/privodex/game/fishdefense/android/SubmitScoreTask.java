/*
 * Runnable posted by AndroidLauncher.reportEvent. When run, it fetches a service from
 * ServiceLocator and passes it 4001 and the stored value boxed as an Integer.
 */
package com.privodex.game.fishdefense.android;

import com.core.app.service.ServiceLocator;

class SubmitScoreTask implements Runnable {
	
	final AndroidLauncher launcher;
	
	private final int score;

	SubmitScoreTask(AndroidLauncher launcher, final int achievementIndex) {
		this.launcher = launcher;
		this.score = achievementIndex;
	}

	@Override
	public void run() {
		ServiceLocator.getInstance().get(com.c.a.b.b_2.class).a(4001, Integer.valueOf(score));
	}

}
