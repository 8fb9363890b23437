package com.privodex.game.fishdefense.ui.panel;

/**
 * Data of a magic row in the shop (ShopItem.data): the tank level that unlocks it and the magic
 * it upgrades.
 */
public class MagicSkillLevel {
	public int unlockLevel;
	public Magic magic;

	public static class Magic {
		public int id;

		/** The tank spell type this magic stands for. */
		public int itemId() {
			return id;
		}
	}
}
