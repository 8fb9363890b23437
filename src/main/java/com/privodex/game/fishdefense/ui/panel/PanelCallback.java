package com.privodex.game.fishdefense.ui.panel;

/**
 * A confirm dialog's callback (the same contract as DialogCallback).
 */
public interface PanelCallback extends DialogCallback {
}
