/*
 * Turns each sprite to face its direction of travel, recomputing the rotation every frame as the
 * velocity's angle in degrees plus a per-entity offset from the delay component.
 */
package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.systems.EntitySystem;
import com.ecs.Entity;
import com.badlogic.gdx.math.MathUtils;
import com.privodex.game.fishdefense.component.DelayComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;

public class AimByVelocitySystem extends EntitySystem {

	public AimByVelocitySystem() {
		super(Aspect.all(DelayComponent.class, VectorComponent.class, SpriteComponent.class));
	}

	@Override
	protected void process(Entity e) {
		SpriteComponent sprite = ComponentMappers.sprite.get(e);
		VectorComponent velocity = ComponentMappers.vector.get(e);
		DelayComponent delay = ComponentMappers.delay.get(e);
		// atan2 takes y first, so vx 0 and vy 5 give 90 degrees before the offset is added.
		sprite.rotation = MathUtils.atan2(velocity.vy, velocity.vx) * MathUtils.radiansToDegrees + delay.rotationOffset;
	}

}
