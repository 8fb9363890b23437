/*
 * Lets a dialog report whether the user confirmed or cancelled.
 */
package com.privodex.game.fishdefense.ui.panel;

public interface DialogCallback {
	/** 确认 */
	void onConfirm();
	/** 取消 */
	void onCancel();
}
