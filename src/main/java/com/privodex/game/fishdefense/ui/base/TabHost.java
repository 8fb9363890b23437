package com.privodex.game.fishdefense.ui.base;

/**
 * Told by its TabBar when another tab is selected.
 */
public interface TabHost {
	void onTabChanged(int tabIndex);
}
