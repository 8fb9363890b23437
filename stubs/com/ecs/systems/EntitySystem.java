// Stands in for the game's entity-component-system library, written from its callers.
package com.ecs.systems;

import com.ecs.Aspect;
import com.ecs.Entity;
import com.ecs.EntityProcessingSystem;
import com.ecs.utils.EntityArray;

/** A system that processes its matching entities one at a time. */
public abstract class EntitySystem extends EntityProcessingSystem {

	public EntitySystem(Aspect aspect) {
		super(aspect);
	}

	protected abstract void process(Entity e);

	@Override
	protected void processEntities(EntityArray<Entity> entities) {
		for (int i = 0; i < entities.size(); i++) {
			process(entities.get(i));
		}
	}
}
