/*
 * Last action of a score popup: removes the label from the HUD, then frees it into the HUD's popup
 * pool for reuse.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

class ScorePopupRemover implements Runnable {
	final ScoreHud owner;

	private final Label label;

	ScorePopupRemover(ScoreHud owner, Label label) {
		this.owner = owner;
		this.label = label;
	}

	@Override
	public void run() {
		label.remove();
		owner.popupPool.free(label);
	}
}
