/*
 * Runnable scheduled at the end of the fever overlay's blink sequence; it removes the overlay and
 * disposes its texture.
 */
package com.privodex.game.fishdefense.screen;

class HideFeverTask implements Runnable {
	
	final FeverScreen screen;
	
	HideFeverTask(FeverScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.clearOverlay();
	}

}
