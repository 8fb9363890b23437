/*
 * Runnable scheduled at the end of PlayScreen's flash sequence; it removes the overlay and
 * disposes its texture.
 */
package com.privodex.game.fishdefense.screen;

class HideOverlayTask implements Runnable {
	
	final PlayScreen screen;
	
	HideOverlayTask(PlayScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.clearOverlay();
	}

}
