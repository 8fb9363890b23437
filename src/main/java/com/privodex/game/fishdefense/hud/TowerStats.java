package com.privodex.game.fishdefense.hud;

/**
 * Stats of one defender tier, as the prepare screen compares them.
 */
class TowerStats {
	final int combat;
	final int material;
	final int price;
	final int diamond;
	final float dps;

	TowerStats(int combat, int material, int price, int diamond, float dps) {
		this.combat = combat;
		this.material = material;
		this.price = price;
		this.diamond = diamond;
		this.dps = dps;
	}
}
