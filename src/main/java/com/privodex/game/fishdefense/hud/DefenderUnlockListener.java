/*
 * Handles the unlock control on a defender cell. An unlockable cell opens a confirm dialog whose
 * UnlockConfirmCallback spends the cost on confirm, while any other cell only shows a tip about
 * the previous defender.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.model.DefenderInfo;
import com.privodex.game.fishdefense.widget.DefenderCell;

class DefenderUnlockListener extends ClickListener {

	final PrepareScreen owner;

	@Override
	public void clicked(InputEvent event, float x, float y) {
		DefenderCell cell = (DefenderCell) event.getListenerActor().getParent();
		DefenderInfo info = (DefenderInfo) cell.getUserObject();
		// unlock it
		I18nManager i18n = ServiceLocator.getInstance().get(I18nManager.class);

		if (cell.isUnlockable()) {
			// The cell's unlock cost goes both to the dialog and to the callback, so the amount
			// shown is the amount spent.
			int reqLevel = cell.getUnlockCost();
			owner.owner.getGame().getUiController().showUnlockConfirm(i18n.getText("tip_unlock_defender_msg"), reqLevel, new UnlockConfirmCallback(this, reqLevel, info));
		} else {
			owner.owner.getGame().getTipPanel().showTip(i18n.getText("tip_unlock_previous_defender"));
		}
	}

	DefenderUnlockListener(PrepareScreen PrepareScreen) {
		owner = PrepareScreen;

	}
}
