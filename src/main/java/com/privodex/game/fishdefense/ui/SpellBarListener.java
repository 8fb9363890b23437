package com.privodex.game.fishdefense.ui;

/**
 * Hears the tank's top bar: its money part asks for the shop, its skill part for the skill panel.
 */
public interface SpellBarListener {
	void onShopRequested();

	void onPanelRequested();
}
