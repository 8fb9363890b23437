/*
 * While an entity has a RectComponent, each processing call adds energy to its pet and sets its
 * movement speed from the pet data, scaled by the component's factors. It also tints the sprite
 * with a red pulse and scales it up. Once elapsed passes duration, tint and scale are restored.
 */
package com.privodex.game.fishdefense.system.game;

import com.ecs.Aspect;
import com.ecs.systems.EntitySystem;
import com.ecs.Entity;
import com.badlogic.gdx.math.MathUtils;
import com.privodex.game.fishdefense.component.MovementComponent;
import com.privodex.game.fishdefense.component.Pet;
import com.privodex.game.fishdefense.component.RectComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;

public class RageSystem extends EntitySystem {
	public static final float SCALE_DELTA = 0.5f;

	public RageSystem() {
		super(Aspect.c(RectComponent.class));
	}

	@Override
	protected void process(Entity entity) {
		RectComponent rect = ComponentMappers.rect.a(entity);
		SpriteComponent sprite = ComponentMappers.sprite.a(entity);
		Pet pet = ComponentMappers.pet.a(entity);
		MovementComponent mov = ComponentMappers.movement.a(entity);
		pet.energy += pet.data.param1f * rect.energyFactor;
		mov.speed = pet.data.trackingVelocity * rect.speedFactor;

		// make pet flash
		rect.elapsed += world.a;
		// Green and blue follow |cos| of a phase proportional to elapsed/duration while red stays
		// 1, so the sprite pulses between white, as at elapsed 0, and red.
		float period = 12.566371f * (rect.elapsed / rect.duration);
		float scale = Math.abs(MathUtils.cos(period));
		sprite.red = 1.0f;
		sprite.blue = scale;
		sprite.green = scale;
		// The scale grows to 1 + SCALE_DELTA over the first 0.25 of elapsed, then shrinks back
		// linearly in the last unit before duration: with duration 5, elapsed 4.5 gives 1.25.
		float scale2 = 1.0f + Math.min(SCALE_DELTA, 2 * rect.elapsed);
		if (rect.elapsed + 1 >= rect.duration)
			//< 1s time for recoil
			scale2 = 1.0f + SCALE_DELTA * (rect.duration - rect.elapsed);
		sprite.scaleX = scale2;
		sprite.scaleY = scale2;

		if (rect.elapsed > rect.duration) {
			sprite.blue = 1.0f;
			sprite.green = 1.0f;
			// reset scale
			sprite.scaleX = 1.0f;
			sprite.scaleY = 1.0f;
			entity.b(rect).e();
		}
	}
}
