/*
 * Each frame, for every entity holding both an acceleration and a vector component, adds
 * acceleration times the frame delta to vx and vy, then clamps each axis into its own min/max
 * range.
 */
package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.systems.EntitySystem;
import com.ecs.Entity;
import com.badlogic.gdx.math.MathUtils;
import com.privodex.game.fishdefense.component.AccelerationComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;

public class AccelerateVelocitySystem extends EntitySystem {

	public AccelerateVelocitySystem() {
		super(Aspect.all(AccelerationComponent.class, VectorComponent.class));
	}

	@Override
	protected void process(Entity e) {
		AccelerationComponent accelerate = ComponentMappers.acceleration.get(e);
		VectorComponent velocity = ComponentMappers.vector.get(e);

		float delta = world.getDelta();
		// For example, vx 90, accelerationX 50, delta 0.5 and maxX 100 give 90 + 25 = 115, which
		// clamps to 100.
		velocity.vx = MathUtils.clamp(velocity.vx + accelerate.accelerationX * delta, accelerate.minX, accelerate.maxX);
		velocity.vy = MathUtils.clamp(velocity.vy + accelerate.accelerationY * delta, accelerate.minY, accelerate.maxY);
	}

}
