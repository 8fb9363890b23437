package com.privodex.game.fishdefense.ui.panel;

/**
 * A confirm dialog's callback written as run (confirm) and cancel.
 */
public interface PanelAction extends DialogCallback {
	void run();

	void cancel();

	@Override
	default void onConfirm() {
		run();
	}

	@Override
	default void onCancel() {
		cancel();
	}
}
