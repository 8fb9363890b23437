/*
 * Handles clicks on the three frame-interval buttons of SettingsDialog; one instance is shared by
 * all three. It finds the clicked button from the event's listener actor and toggles it. If the
 * button ends up checked, it stores that button's interval in GamePreferences and applies it to
 * the HUD.
 */
package com.privodex.game.fishdefense.ui.panel;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.privodex.game.fishdefense.GamePreferences;

class QualityCheckListener extends ClickListener {

	final SettingsDialog dialog;

	QualityCheckListener(SettingsDialog settingsDialog) {
		dialog = settingsDialog;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The listener actor is the button this listener is attached to, not a child that was hit,
		// so the identity checks below match one of the three fields.
		Actor caller = event.getListenerActor();
		if (caller == dialog.saveBatteryCheck) {
			dialog.saveBatteryCheck.toggle();
			if (dialog.saveBatteryCheck.isChecked()) {
				// The stored preference and the running HUD get the same value. When a button ends
				// up unchecked, nothing is written.
				GamePreferences.setInterval(50);
				dialog.game.getHud().setFrameInterval(50);
			}
		} else if (caller == dialog.smoothCheck) {
			dialog.smoothCheck.toggle();
			if (dialog.smoothCheck.isChecked()) {
				GamePreferences.setInterval(25);
				dialog.game.getHud().setFrameInterval(25);
			}
		} else if (caller == dialog.topSmoothCheck) {
			dialog.topSmoothCheck.toggle();
			if (dialog.topSmoothCheck.isChecked()) {
				GamePreferences.setInterval(16);
				dialog.game.getHud().setFrameInterval(16);
			}
		}
	}
}
