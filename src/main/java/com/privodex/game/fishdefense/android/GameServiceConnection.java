/*
 * Connects the launcher to GameAndroidService and moves game updates between the service and the
 * activity. On connect it stores the service, stops the service's loop and replaces any activity
 * thread with a new GameLoopThread. It then marks the launcher connected and raises process
 * priority to foreground. On disconnect it clears the service and game references and lowers
 * priority to background.
 */
package com.privodex.game.fishdefense.android;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.privodex.game.fishdefense.android.service.ServiceBinder;

class GameServiceConnection implements ServiceConnection {
	
	final AndroidLauncher launcher;
	
	GameServiceConnection(AndroidLauncher launcher) {
		this.launcher = launcher;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast requires the service's binder to be a ServiceBinder, or it throws
		// ClassCastException.
		launcher.gameService = ((ServiceBinder) service).getService();
		launcher.gameService.setLauncher(launcher);
		// Stopped before the new thread starts so that only one loop is meant to advance the
		// shared GameLoop.
		launcher.gameService.stopGameLoop();
		if (launcher.gameLoop != null) {
			launcher.gameLoop.requestStop();
		}
		launcher.gameLoop = new GameLoopThread(launcher, launcher.gameServices);
		launcher.gameLoop.startLoop();
		// Set after the thread exists, so onPause and onResume switch loops only once one is in
		// place.
		launcher.serviceConnected = true;
		android.os.Process.setThreadPriority(android.os.Process.myPid(), android.os.Process.THREAD_PRIORITY_FOREGROUND);
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name) {
		if (launcher.gameService != null) {
			launcher.gameService.setLauncher(null);
			launcher.gameService = null;
		}
		// serviceConnected becoming false makes onPause and onResume skip loop switching from now
		// on.
		launcher.game = null;
		launcher.serviceConnected = false;
		android.os.Process.setThreadPriority(android.os.Process.myPid(), android.os.Process.THREAD_PRIORITY_BACKGROUND);
	}
}
