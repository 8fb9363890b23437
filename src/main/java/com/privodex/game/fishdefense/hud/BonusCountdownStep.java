/*
 * Runs when a countdown cue finishes animating: it drops the cue image and counts one chance down,
 * then either shows the next cue or, once the count goes below zero, starts the drop game.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

class BonusCountdownStep implements Runnable {
	final ScoreHud owner;

	private final Image image;

	BonusCountdownStep(ScoreHud owner, Image image) {
		this.owner = owner;
		this.image = image;
	}

	@Override
	public void run() {
		image.remove();
		owner.bonusChances--;
		if (owner.bonusChances >= 0) {
			owner.showBonusCue();
			// Fade the dimmed bonus panel out alongside the final, blank cue.
			if (owner.bonusChances == 0) {
				owner.bonusTable
						.addAction(Actions.fadeOut(0.5f, Interpolation.exp5Out));
			}
		} else {
			owner.spawnDrop();
		}
	}
}
