/*
 * Runnable that AndroidLauncher.requestSignIn schedules on the UI thread; there it calls
 * gamesClient.f().
 */
package com.privodex.game.fishdefense.android;

class StartSignInTask implements Runnable {
	
	final AndroidLauncher launcher;
	
	StartSignInTask(AndroidLauncher launcher) {
		this.launcher = launcher;
	}
	
	@Override
	public void run() {
		launcher.gamesClient.f();
	}

}
