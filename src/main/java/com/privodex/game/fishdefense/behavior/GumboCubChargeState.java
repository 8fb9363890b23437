/*
 * Holds the entity still for duration seconds behind an additive GUMBO_CUB_CHARGING decorator
 * drawn at twice its 100 by 100 size, and on every frame hits each damage target within radius. A
 * hit takes the flat damage off the target's MovementComponent health and also dispatches a
 * LinkComponent of kind 1 through DispatchEventSystem, whose value is damageRate times the frame
 * time. Once elapsed passes duration, the decorator goes to f(), the field is cleared and the
 * state completes.
 */
package com.privodex.game.fishdefense.behavior;

import com.badlogic.gdx.math.Vector2;
import com.ecs.Entity;
import com.ecs.Engine;
import com.ecs.utils.EntityArray;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.component.DecoratorData;
import com.privodex.game.fishdefense.component.FrameAnimationComponent;
import com.privodex.game.fishdefense.component.MovementComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.event.LinkComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory2;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;
import com.privodex.game.fishdefense.system.DispatchEventSystem;
import com.privodex.game.fishdefense.system.StackFSMSystem;

public class GumboCubChargeState extends BaseState
{
	public static final int typeId = StateIds.nextId();

	public float damageRate;

	public float duration = 4;
	public float elapsed;
	public int radius;
	public int damage;

	public Entity chargeEffect;

	public GumboCubChargeState()
	{
		stateType = typeId;
	}

	@Override
	protected void update(Engine world, StackFSMSystem fsm, Entity entity,
			float delta)
	{
		elapsed += delta;

		// damageRate is per second, so 30 at a 0.016-second frame puts 0.48 in each link's value.
		float dmg = damageRate * delta;

		// radius * radius is int arithmetic before the widening, so r2 is only correct while
		// radius stays below 46341.
		float r2 = radius * radius;

		final OffsetComponent oc = ComponentMappers.offset.a(entity);

		final EntityArray<Entity> lightnings = ComponentMappers.damageTargets;

		DispatchEventSystem des = world.b(DispatchEventSystem.class);

		int count = lightnings.b();
		for (int i = 0; i < count; i++)
		{
			final Entity lightning = lightnings.a(i);
			final OffsetComponent oc2 = ComponentMappers.offset.a(lightning);

			float dd = Vector2.dst2(oc.x, oc.y, oc2.x, oc2.y);
			if (dd < r2)
			{
				final MovementComponent mc2 = ComponentMappers.movement.a(lightning);
				// This loss is per frame and not scaled by delta: at 60 frames a second, a damage
				// of 2 removes 120 health per second.
				mc2.health -= damage;

				// A fresh link per hit, so every target in range produces its own event each
				// frame.
				LinkComponent link = world.d(LinkComponent.class);
				link.source = entity;
				link.target = lightning;
				link.kind = 1;
				link.value = dmg;

				des.sendEvent(link);
			}
		}

		if (elapsed > duration)
		{
			chargeEffect.f();
			chargeEffect = null;

			complete(world, fsm, entity, delta);
		}

	}

	@Override
	protected void onEnter(Engine world, StackFSMSystem fsm, Entity entity,
			float delta)
	{
		VectorComponent vc = ComponentMappers.vector.a(entity);
		vc.clear();
		SpriteComponent sprite = ComponentMappers.sprite.a(entity);

		FrameAnimationComponent fac = ComponentMappers.frameAnimation.a(entity);
		AnimationAtlas aa = ServiceLocator.getInstance().get(AnimationAtlas.class);
		fac.play(aa.getAnimation(sprite.textureName));

		chargeEffect = EntityFactory2.createDecorator(world, DecoratorData.GUMBO_CUB_CHARGING, entity, 100, 100);

		final SpriteComponent c = ComponentMappers.sprite.a(chargeEffect);
		c.additive = true;

		c.scaleY = 2;
		c.scaleX = 2;

		chargeEffect.d();

		elapsed = 0;
	}

	@Override
	public void reset()
	{
		super.reset();

		if (chargeEffect != null)
		{
			chargeEffect.f();
			chargeEffect = null;
		}

	}

}
