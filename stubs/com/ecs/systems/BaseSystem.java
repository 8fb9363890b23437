// Stands in for the game's entity-component-system library, written from its callers.
package com.ecs.systems;

import com.ecs.Aspect;
import com.ecs.Entity;
import com.ecs.EntityProcessingSystem;
import com.ecs.utils.EntityArray;

/** A system with no entities: each pass runs processSystem(). */
public abstract class BaseSystem extends EntityProcessingSystem {

	public BaseSystem() {
		super(Aspect.empty());
	}

	protected abstract void processSystem();

	@Override
	protected void processEntities(EntityArray<Entity> entities) {
		processSystem();
	}
}
