/*
 * Every 80 seconds, spawns one box at a random x between 100 and 1180 at y 820; only the interval
 * timing is used, and the entity list is never read.
 */
package com.privodex.game.fishdefense.system.edu;

import com.ecs.Aspect;
import com.ecs.Entity;
import com.ecs.systems.IntervalBatchSystem;
import com.ecs.utils.EntityArray;
import com.badlogic.gdx.math.MathUtils;
import com.privodex.game.fishdefense.factory.EntityFactory;

/** This system in charge of spawn awards */
public class BoxAwardSystem extends IntervalBatchSystem {
	private static final float BOX_INTERVAL = 80; // award every ... seconds
	
	public BoxAwardSystem() {		
		super(Aspect.d(), BOX_INTERVAL);
	}
	
	@Override
	protected void processEntities(EntityArray<Entity> entities) {
		float x = MathUtils.random(100, 1180);
		EntityFactory.spawnBox(world, x, 820);
	}
}
