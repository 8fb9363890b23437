/*
 * Freezes an entity for duration seconds. onEnter zeroes the timer, clears velocity, halts path
 * following, pauses the frame animation and creates a FREEZING decorator 1.3 times the sprite's
 * size; update completes once elapsed passes duration; onExit lifts the halt and the pause; reset
 * passes the decorator to f() and drops the reference before the base reset.
 */
package com.privodex.game.fishdefense.behavior;

import com.ecs.Entity;
import com.ecs.Engine;
import com.privodex.game.fishdefense.component.DecoratorData;
import com.privodex.game.fishdefense.component.FrameAnimationComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.system.StackFSMSystem;

public class FreezeState extends BaseState
{
	public static final int typeId = StateIds.nextId();

	float elapsed;
	/**
	 * Five seconds unless StateFactory.createFreeze overwrites it.
	 */
	float duration = 5.0f;
	Entity freezeEffect;

	public FreezeState()
	{
		stateType = typeId;
	}

	@Override
	protected void update(Engine world, StackFSMSystem fsm, Entity entity,
			float delta)
	{

		elapsed += delta;
		if (elapsed > duration)
		{
			complete(world, fsm, entity, delta);
		}
	}

	@Override
	protected void onEnter(Engine world, StackFSMSystem fsm, Entity entity,
			float delta)
	{
		elapsed = 0;
		VectorComponent vc = ComponentMappers.vector.a(entity);
		vc.clear();

		ComponentMappers.pathFollow.a(entity).halted = true;

		FrameAnimationComponent fac = ComponentMappers.frameAnimation.a(entity);
		fac.paused = true;

		SpriteComponent c = ComponentMappers.sprite.a(entity);

		// A 100 by 60 sprite gives a 130 by 78 decorator; the int cast truncates, so width 101
		// gives 131, not 131.3.
		int width = (int) (c.width * 1.3f);
		int height = (int) (c.height * 1.3f);

		freezeEffect = EntityFactory.createDecorator(world, DecoratorData.FREEZING, entity,
				width, height);
		freezeEffect.d();

	}

	/**
	 * The decorator is left in place here; it is only dropped in reset.
	 */
	@Override
	public void onExit(Engine world, StackFSMSystem fsm, Entity entity,
			float delta)
	{
		ComponentMappers.pathFollow.a(entity).halted = false;
		FrameAnimationComponent fac = ComponentMappers.frameAnimation.a(entity);
		fac.paused = false;
	}

	@Override
	public void reset()
	{
		if (freezeEffect != null)
		{
			freezeEffect.f();
			freezeEffect = null;
		}
		super.reset();

	}
}
