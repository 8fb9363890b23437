package com.privodex.game.fishdefense.system.game;

import com.b.c.e;
import com.b.d.b_2;
import com.b.f;
import com.privodex.game.fishdefense.factory.ComponentMappers;

public class ClearFlagSystem extends e {

	public ClearFlagSystem() {
		
	}
	
	/**
	 * Zeroes elapsed on every battle flag and resets every entity's FishComponent each time it
	 * runs.
	 */
	private void clearBattleFishFlag() {
		b_2<f> battleFishes = ComponentMappers.battleFishes;
		for (int i = 0, n = battleFishes.b(); i < n; i++) {
			ComponentMappers.battleFlags.a(battleFishes.a(i)).elapsed = 0;
		}

		b_2<f> entities = ComponentMappers.entities;
		for (int i = 0, n = entities.b(); i < n; i++) {
			ComponentMappers.fishes.a(entities.a(i)).reset();
		}
	}
	
	@Override
	protected void processSystem() {
		clearBattleFishFlag();
	}

}
