// Stands in for the game's entity-component-system library, written from its callers.
package com.ecs.systems;

import com.ecs.Aspect;
import com.ecs.Entity;
import com.ecs.EntityProcessingSystem;
import com.ecs.utils.EntityArray;

/**
 * A system that sleeps until the entity with the shortest remaining delay runs out. Then every
 * entity is given the time gathered since the last pass (processDelta), and those whose delay
 * is used up are expired (processExpired).
 */
public abstract class DelayedEntitySystem extends EntityProcessingSystem {
	private float delay;
	private float acc;
	private boolean running;

	public DelayedEntitySystem(Aspect aspect) {
		super(aspect);
	}

	protected abstract float getRemainingDelay(Entity e);

	protected abstract void processDelta(Entity e, float accumulatedDelta);

	protected abstract void processExpired(Entity e);

	@Override
	protected boolean checkProcessing() {
		if (running) {
			acc += world.getDelta();
			return acc >= delay;
		}
		return false;
	}

	@Override
	protected void processEntities(EntityArray<Entity> entities) {
		float passed = acc;
		running = false;
		acc = 0;
		for (int i = 0; i < entities.size(); i++) {
			Entity e = entities.get(i);
			processDelta(e, passed);
			float remaining = getRemainingDelay(e);
			if (remaining <= 0) {
				processExpired(e);
			} else {
				offerDelay(remaining);
			}
		}
	}

	@Override
	protected void inserted(Entity e) {
		// The time already gathered is taken off now, as it will be given to every entity on the
		// next pass.
		float remaining = getRemainingDelay(e);
		processDelta(e, -acc);
		offerDelay(remaining);
	}

	/** Wakes the system after the given delay from now, unless it already wakes up sooner. */
	public void offerDelay(float offeredDelay) {
		if (!running || offeredDelay < getRemainingTimeUntilProcessing()) {
			delay = acc + offeredDelay;
			running = true;
		}
	}

	public float getRemainingTimeUntilProcessing() {
		return running ? delay - acc : 0;
	}
}
