/*
 * Keeps an entity in place for duration seconds. onEnter restarts the animation named by the
 * sprite's textureName, clears the velocity vector and zeroes elapsed; each update adds the frame
 * time and calls complete once elapsed passes duration, which StateFactory.createDelay sets.
 */
package com.privodex.game.fishdefense.behavior;

import com.ecs.Entity;
import com.ecs.Engine;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.component.FrameAnimationComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;
import com.privodex.game.fishdefense.system.StackFSMSystem;

public class DelayState extends BaseState
{
	public static final int typeId = StateIds.nextId();
	/**
	 * Same value as typeId under a second name.
	 */
	public static final int TYPE_ID = typeId;

	public float elapsed, duration;

	public DelayState()
	{
		stateType = typeId;
	}

	@Override
	protected void update(Engine world, StackFSMSystem fsm, Entity entity,
			float delta)
	{

		elapsed += delta;

		// The test is strict, so with duration 1 and frames of 0.5 seconds elapsed reaches exactly
		// 1.0 on the second frame and the state completes on the third, at 1.5.
		if (elapsed > duration)
		{
			this.complete(world, fsm, entity, delta);
		}

	}

	@Override
	protected void onEnter(Engine world, StackFSMSystem fsm, Entity entity,
			float delta)
	{

		AnimationAtlas aa = ServiceLocator.getInstance().get(AnimationAtlas.class);

		SpriteComponent sc = ComponentMappers.sprite.a(entity);

		FrameAnimationComponent fac = ComponentMappers.frameAnimation.a(entity);
		fac.play(aa.getAnimation(sc.textureName));

		VectorComponent vc = ComponentMappers.vector.a(entity);
		vc.clear();

		// Reset on every entry because pooled instances are reused and would otherwise start with
		// the previous run's time.
		elapsed = 0;
	}

}
