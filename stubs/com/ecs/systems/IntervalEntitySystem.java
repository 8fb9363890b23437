// Stands in for the game's entity-component-system library, written from its callers.
package com.ecs.systems;

import com.ecs.Aspect;
import com.ecs.Entity;
import com.ecs.utils.EntityArray;

/** A system that processes its entities one at a time, once every interval of world time. */
public abstract class IntervalEntitySystem extends IntervalBatchSystem {

	public IntervalEntitySystem(Aspect aspect, float interval) {
		super(aspect, interval);
	}

	protected abstract void process(Entity e);

	@Override
	protected void processEntities(EntityArray<Entity> entities) {
		for (int i = 0; i < entities.size(); i++) {
			process(entities.get(i));
		}
	}
}
