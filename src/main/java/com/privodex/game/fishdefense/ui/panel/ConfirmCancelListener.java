/*
 * Forwards a click on a SpendDiamondDialog's cancel button to the callback given to that dialog's
 * most recent open() call.
 */
package com.privodex.game.fishdefense.ui.panel;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ConfirmCancelListener extends ClickListener {

	final SpendDiamondDialog dialog;

	ConfirmCancelListener(SpendDiamondDialog spendDiamondDialog) {
		dialog = spendDiamondDialog;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The callback is null until open() has been called, so a click before then does nothing.
		if (dialog.callback != null) dialog.callback.onCancel();
	}
}
