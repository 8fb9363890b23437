/*
 * Confirm-dialog callback for unlocking a defender. On confirm it asks the user profile to spend
 * the stored cost. If that succeeds, it sets the defender's category to level 0, refreshes the
 * prepare screen and plays a sound; if not, it shows the diamond shortage dialog. Cancel does
 * nothing.
 */
package com.privodex.game.fishdefense.hud;

import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.model.DefenderInfo;
import com.privodex.game.fishdefense.ui.panel.DialogCallback;

class UnlockConfirmCallback implements DialogCallback {

	final DefenderUnlockListener owner;

	@Override
	public void onConfirm() {

		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		boolean ok = profile.userInfo.spend(level);

		if (ok) {
			profile.setFishLevel(defender.category, 0);

			// updateState recomputes which cell is unlockable, so the next missing defender gets
			// the unlock control.
			owner.owner.updateState();

			SoundManager s = ServiceLocator.getInstance().get(SoundManager.class);
			s.playEffect("sfx_unlock_defender_level.ogg");

		} else {
			owner.owner.owner.getGame().getUiController().showDiamondShortage();
		}
	}

	private final int level;
	private final DefenderInfo defender;

	@Override
	public void onCancel() {

	}

	UnlockConfirmCallback(DefenderUnlockListener defenderUnlockListener, int reqLevel, DefenderInfo info) {
		owner = defenderUnlockListener;
		level = reqLevel;
		defender = info;

	}
}
