/*
 * Resets battle state on each run: the elapsed value on the battle flag of every battle fish goes
 * back to 0, and reset is called on the fish component of every entity in
 * ComponentMappers.entities.
 */
package com.privodex.game.fishdefense.system.game;

import com.ecs.systems.BaseSystem;
import com.ecs.utils.EntityArray;
import com.ecs.Entity;
import com.privodex.game.fishdefense.factory.ComponentMappers;

public class ClearFlagSystem extends BaseSystem {

	public ClearFlagSystem() {
		
	}
	
	private void clearBattleFishFlag() {
		EntityArray<Entity> battleFishes = ComponentMappers.battleFishes;
		for (int i = 0, n = battleFishes.b(); i < n; i++) {
			ComponentMappers.battleFlags.a(battleFishes.a(i)).elapsed = 0;
		}

		EntityArray<Entity> entities = ComponentMappers.entities;
		for (int i = 0, n = entities.b(); i < n; i++) {
			ComponentMappers.fishes.a(entities.a(i)).reset();
		}
	}
	
	@Override
	protected void processSystem() {
		clearBattleFishFlag();
	}

}
