/*
 * Handles a click on a defender cell in the prepare screen. It fills the level list and portrait
 * for that defender. Unless the cell is locked, it then toggles the selection within the mission's
 * slot cap and refreshes the start button and the unit count.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.model.DefenderInfo;
import com.privodex.game.fishdefense.widget.DefenderCell;

class DefenderSelectListener extends ClickListener {
	@Override
	public void clicked(InputEvent event, float x, float y) {
		//add user to selected group
		DefenderCell cell = (DefenderCell) event.getListenerActor().getParent();
		// The listener sits on a child of the cell, so the DefenderCell is the listener actor's
		// parent; a fixed cell ignores the click entirely.
		if (cell.isFixed())
			return;
		DefenderInfo info = (DefenderInfo) cell.getUserObject();
		if (cell.isLocked()) {
			// 如果是locked，则
			owner.populateDefenders(info);
			owner.showDefender(info);

		} else {
			owner.populateDefenders(info);
			owner.showDefender(info);

			// already selected,remove it
			if (cell.isSelected()) {
				cell.toggleSelected();
				SoundManager s = ServiceLocator.getInstance().get(SoundManager.class);
				s.playEffect("sfx_click.ogg");
			} else {
				int n = owner.countSelected(owner.selected);
				// The cap is mission.defenderSlot, which the label below also shows as
				// the denominator. A full selection plays the null sound and nothing changes.
				if (n < owner.mission.defenderSlot) {
					cell.toggleSelected();
					SoundManager s = ServiceLocator.getInstance().get(SoundManager.class);
					s.playEffect("sfx_click.ogg");
				} else {
					SoundManager s = ServiceLocator.getInstance().get(SoundManager.class);
					s.playEffect("sfx_click_null.ogg");
				}
			}
			// The count is taken again after any toggle so the label and start button match the
			// grid; for example, 2 selected with 3 slots shows "2/3", and 0 selected disables
			// start.
			int sel = owner.countSelected(owner.selected);
			owner.startButton.setDisabled(sel == 0);
			owner.countLabel.setValue(String.format("%d/%d", sel, owner.mission.defenderSlot));
		}
	}

	final PrepareScreen owner;

	DefenderSelectListener(PrepareScreen PrepareScreen) {
		owner = PrepareScreen;

	}
}
