/*
 * Pulls a fish to (targetX, targetY) and holds it there struggling until a bar fills. Phase 1
 * moves the offset for 0.5 seconds at a speed worked out in onEnter and then snaps it onto the
 * target. Phase 2 sways x with a sine, shows elapsed/duration in a yellow health bar and makes a
 * splash at (effectX, effectY) once a second. When the bar is full, it stops movement, sends game
 * event 2018 if a reward target and a positive amount are set, and completes. Any SpellComponent
 * is suspended from onEnter until onExit.
 */
package com.privodex.game.fishdefense.behavior;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.ecs.Entity;
import com.ecs.Engine;
import com.privodex.game.fishdefense.component.FishComponent;
import com.privodex.game.fishdefense.component.FrameAnimationComponent;
import com.privodex.game.fishdefense.component.HealthBarComponent;
import com.privodex.game.fishdefense.component.MovementComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.SpellComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.event.GameEvent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.system.DispatchEventSystem;
import com.privodex.game.fishdefense.system.StackFSMSystem;

public class GumboPullState extends BaseState
{
	public static final int typeId = StateIds.nextId();

	private float startX, startY;
	public float targetX, targetY;
	public float duration;
	public float elapsed;
	private int phase;
	public float swimTime;
	public float amplitude;
	public float effectX, effectY;

	public Entity rewardTarget;
	public int rewardAmount;

	public GumboPullState()
	{
		stateType = typeId;
	}

	@Override
	protected void update(Engine world, StackFSMSystem fsm, Entity entity,
			float delta)
	{
		// Counts in both phases; phase 1 resets it on arrival so phase 2 measures its progress
		// from zero.
		elapsed += delta;

		switch (phase)
		{
		case 1:
		{
			OffsetComponent oc = ComponentMappers.offset.a(entity);

			// startX and startY hold velocities from onEnter, not positions: going from x 100 to
			// targetX 200 gives 200 units a second.
			oc.x += startX * delta;
			oc.y += startY * delta;

			if (elapsed >= .5f)
			{
				oc.x = targetX;
				oc.y = targetY;
				elapsed = 0;
				phase++;
			}
		}
			break;

		case 2:
		{
			swimTime += delta;
			FishComponent fc = ComponentMappers.fish.a(entity);
			// pullBoost is added per frame on top of delta: with duration 3 and pullBoost 0.01 at
			// 60 frames a second, elapsed grows 1.6 a second and the bar fills after about 1.875
			// seconds.
			elapsed += fc.pullBoost;
			float elapsedSwim = swimTime;
			float duration2 = duration;
			float p = elapsed / duration2;
			OffsetComponent oc = ComponentMappers.offset.a(entity);
			SpriteComponent sc = ComponentMappers.sprite.a(entity);

			// sin(swimTime * PI) makes a full swing every 2 seconds; with amplitude 10, x stays
			// within 10 of targetX, starting on the side flipX picks. y stays where phase 1 left
			// it.
			oc.x = targetX
					+ ((sc.flipX ? 1 : -1) * amplitude * MathUtils.sin(elapsedSwim
							* MathUtils.PI));

			HealthBarComponent hc = ComponentMappers.healthBar.a(entity);
			hc.color = Color.YELLOW;
			hc.alpha = 1;
			hc.flipped = !sc.flipX;
			hc.progress = p;
			hc.alpha = 1;
			hc.height = 4;

			if (swimTime > 1)
			{
				swimTime -= 1;

				EntityFactory.createSplash(world, effectX, effectY);
			}

			if (p >= 1)
			{
				MovementComponent mc = ComponentMappers.movement.a(entity);
				mc.stop();

				hc.flipped = false;
				hc.height = 0;

				if (rewardTarget != null && rewardAmount > 0)
				{
					GameEvent event2 = GameEvent.create(2018);
					event2.entity = entity;
					event2.payload = rewardTarget;
					event2.count = rewardAmount;
					world.b(DispatchEventSystem.class).sendEvent(event2);
				}

				this.complete(world, fsm, entity, delta);

			}
		}
			break;
		}
	}

	@Override
	protected void onEnter(Engine world, StackFSMSystem fsm, Entity entity,
			float delta)
	{
		elapsed = 0;

		phase = 1;

		SpellComponent sc = ComponentMappers.spell.b(entity);
		if (sc != null)
		{
			sc.suspended = true;
		}

		OffsetComponent oc = ComponentMappers.offset.a(entity);
		SpriteComponent sprite = ComponentMappers.sprite.a(entity);
		// Dividing by 0.5 turns the distance into the speed that covers it in phase 1's 0.5
		// seconds, so targetX and targetY must be set before the state is entered.
		startX = (targetX - oc.x) / .5f;
		startY = (targetY - oc.y) / .5f;
		VectorComponent vc = ComponentMappers.vector.a(entity);
		vc.clear();

		AnimationAtlas aa = ServiceLocator.getInstance().get(AnimationAtlas.class);

		FrameAnimationComponent fac = ComponentMappers.frameAnimation.a(entity);
		fac.play(aa.getAnimation(sprite.textureName));

	}

	@Override
	public void onExit(Engine world, StackFSMSystem fsm, Entity entity,
			float delta)
	{
		// Cleared so a reused instance sends no reward unless its factory sets one again.
		rewardTarget = null;
		rewardAmount = 0;

		SpellComponent sc = ComponentMappers.spell.b(entity);
		if (sc != null)
		{
			sc.suspended = false;
		}
	}

}
