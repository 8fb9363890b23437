/*
 * Roots the entity for duration seconds while a GUMBO_CHARGING decorator plays around it, and
 * every 0.2 seconds pushes a 2-second SEALING_PURPLE TimedStunState onto each stun target within
 * radius. onEnter zeroes velocity, restarts the sprite's animation, creates the decorator sized
 * radius by radius and copies the entity's flipX to it. update advances the pulse timer and the
 * overall progress and, once elapsed/duration reaches 1, passes the decorator to f(), clears the
 * field and completes.
 */
package com.privodex.game.fishdefense.behavior;

import com.badlogic.gdx.math.Vector2;
import com.ecs.Entity;
import com.ecs.Engine;
import com.ecs.utils.EntityArray;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.component.DecoratorData;
import com.privodex.game.fishdefense.component.FrameAnimationComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.StateStackComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory2;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;
import com.privodex.game.fishdefense.system.StackFSMSystem;

public class GumboChargeState extends BaseState
{
	public static final int typeId = StateIds.nextId();

	public float duration = 4;
	public float elapsed;

	public float pulseTimer;
	public float radius = 300;

	public Entity gumboEffect;

	public GumboChargeState()
	{
		stateType = typeId;
	}

	// Stuns every target within the radius that is not stunned already.
	private void pulseNearbyEntities(Entity entity)
	{
		final OffsetComponent spc = ComponentMappers.offset.a(entity);

		final float sx = spc.x;
		final float sy = spc.y;

		// Squared distances are compared so no square root is needed; the default radius 300 gives
		// 90000.
		float r2 = radius * radius;

		final EntityArray<Entity> entities = ComponentMappers.stunTargets;

		int count = entities.b();
		for (int i = 0; i < count; i++)
		{
			Entity target = entities.a(i);
			final OffsetComponent spc2 = ComponentMappers.offset.a(target);

			float dd = Vector2.dst2(sx, sy, spc2.x, spc2.y);

			if (dd < r2)
			{
				final StateStackComponent ssc = ComponentMappers.stateStack.a(target);
				// Checking the stack first keeps a pulse from pushing a second stun onto a target
				// that is still inside an earlier 2-second stun.
				if (!ssc.hasState(TimedStunState.typeId))
				{
					TimedStunState state = StateFactory.createState(TimedStunState.class);
					state.config = DecoratorData.SEALING_PURPLE;
					state.duration = 2;
					ssc.push(state);
				}
			}
		}
	}

	@Override
	protected void update(Engine world, StackFSMSystem fsm, Entity entity,
			float delta)
	{
		elapsed += delta;
		pulseTimer += delta;
		float p = elapsed / duration;

		if (pulseTimer > .2f)
		{
			// Subtracting keeps the overshoot: a pulseTimer of 0.25 leaves 0.05 toward the next
			// pulse. At most one pulse fires per frame, even if a long frame pushes the timer past
			// 0.4.
			pulseTimer -= .2f;

			pulseNearbyEntities(entity);

		}

		// This completes at p equal to 1, so elapsed equal to duration is already enough.
		if (p >= 1)
		{
			// gumboEffect is only set in onEnter, so update must not run before onEnter has.
			gumboEffect.f();
			gumboEffect = null;

			this.complete(world, fsm, entity, delta);
		}

	}

	@Override
	protected void onEnter(Engine world, StackFSMSystem fsm, Entity entity,
			float delta)
	{

		VectorComponent vc = ComponentMappers.vector.a(entity);
		vc.vy = 0;
		vc.vx = 0;
		SpriteComponent sprite = ComponentMappers.sprite.a(entity);

		FrameAnimationComponent fac = ComponentMappers.frameAnimation.a(entity);
		AnimationAtlas aa = ServiceLocator.getInstance().get(AnimationAtlas.class);

		fac.play(aa.getAnimation(sprite.textureName));

		int w = (int) radius;
		gumboEffect = EntityFactory2.createDecorator(world, DecoratorData.GUMBO_CHARGING, entity, w, w);
		gumboEffect.d();

		elapsed = 0;
		pulseTimer = 0;
		
		SpriteComponent sc = ComponentMappers.sprite.a(gumboEffect);
		sc.flipX = sprite.flipX;

	}

	@Override
	public void reset()
	{
		super.reset();

		if (gumboEffect != null)
		{
			gumboEffect.f();
			gumboEffect = null;
		}

	}

}
