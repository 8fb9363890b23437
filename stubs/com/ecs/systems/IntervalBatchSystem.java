// Stands in for the game's entity-component-system library, written from its callers.
package com.ecs.systems;

import com.ecs.Aspect;
import com.ecs.EntityProcessingSystem;

/** A system that processes its entities as a batch once every interval of world time. */
public abstract class IntervalBatchSystem extends EntityProcessingSystem {
	private final float interval;
	private float acc;

	public IntervalBatchSystem(Aspect aspect, float interval) {
		super(aspect);
		this.interval = interval;
	}

	@Override
	protected boolean checkProcessing() {
		acc += world.getDelta();
		if (acc >= interval) {
			acc -= interval;
			return true;
		}
		return false;
	}

	public float getInterval() {
		return interval;
	}
}
