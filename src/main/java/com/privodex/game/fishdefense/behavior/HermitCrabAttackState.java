/*
 * Walks the entity along x to its movement target and attacks there. onEnter clears attackStarted
 * and, if GameHelper finds a nearest spawner, passes it to MovementComponent.moveTo. Until the
 * target is within 10 units, update steers vx toward it, then plays hermit_crab_attack. After
 * that, it waits for the animation to finish, restores the sprite's own animation, stops movement,
 * creates one bullet from the profile's bulletInfos entry for effectId at the entity's offset, and
 * completes. A null target, or one whose a field is -1, ends the state at once.
 */
package com.privodex.game.fishdefense.behavior;

import com.ecs.Entity;
import com.ecs.Engine;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.animation.AnimationSource;
import com.privodex.game.fishdefense.component.FrameAnimationComponent;
import com.privodex.game.fishdefense.component.MovementComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.model.BulletInfo;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;
import com.privodex.game.fishdefense.system.StackFSMSystem;

public class HermitCrabAttackState extends BaseState
{

	public static final int typeId = StateIds.nextId();

	public int effectId;
	/**
	 * Splits update into the approach and the attack; cleared in onEnter because instances are
	 * pooled.
	 */
	private boolean attackStarted;
	public float effectScale;

	public HermitCrabAttackState()
	{
		stateType = typeId;
	}

	@Override
	protected void update(Engine world, StackFSMSystem fsm, Entity entity,
			float delta)
	{
		if (!attackStarted)
		{
			MovementComponent mc = ComponentMappers.movement.a(entity);
			if (mc.target != null && mc.target.a != -1)
			{

				VectorComponent vc = ComponentMappers.vector.a(entity);
				float targetX = ComponentMappers.offset.a(mc.target).x;
				float myX = ComponentMappers.offset.a(entity).x;

				float dir = Math.signum(targetX - myX);
				float inrange = Math.abs(targetX - myX);

				// This is the speed that would close the gap in 0.1 seconds, capped at
				// speedMultiplier times speed: 50 units away asks for 500, 5 away for 50, so the
				// crab slows as it arrives.
				float moveSpeed = inrange / .1f;

				vc.vx = Math.min(moveSpeed, mc.speedMultiplier * mc.speed) * dir;

				float dx = Math.abs(myX - targetX);
				if (dx < 10)
				{
					attackStarted = true;
					vc.clear();
					AnimationAtlas aa = ServiceLocator.getInstance().get(
							AnimationAtlas.class);
					AnimationSource as = aa.getAnimation("hermit_crab_attack");

					FrameAnimationComponent fac = ComponentMappers.frameAnimation.a(entity);
					fac.play(as);
				}

			}
			else
			{
				this.complete(world, fsm, entity, delta);
			}

		}
		else
		{
			FrameAnimationComponent fac = ComponentMappers.frameAnimation.a(entity);

			if (fac.isFinished())
			{
				AnimationAtlas rc = ServiceLocator.getInstance().get(AnimationAtlas.class);
				String animName = ComponentMappers.sprite.a(entity).textureName;
				AnimationSource as = rc.getAnimation(animName);
				fac.play(as);

				MovementComponent mc = ComponentMappers.movement.a(entity);
				mc.stop();

				// SPAWN
				OffsetComponent oc = ComponentMappers.offset.a(entity);
				Profile profile = ServiceLocator.getInstance().get(Profile.class);
				BulletInfo bulletInfo = profile.bulletInfos.get(this.effectId);
				EntityFactory.createBullet(world, oc.x, oc.y, 0, bulletInfo.damage, 4,
						bulletInfo, effectScale);

				this.complete(world, fsm, entity, delta);
			}
		}
	}

	@Override
	protected void onEnter(Engine world, StackFSMSystem fsm, Entity entity,
			float delta)
	{
		attackStarted = false;

		// With no spawner found, moveTo is skipped and update works with whatever target the
		// MovementComponent already holds.
		Entity dst = GameHelper.findNearestSpawnerTo(entity);

		if (dst != null)
		{
			MovementComponent mc = ComponentMappers.movement.a(entity);
			mc.moveTo(dst, 2 * .025f);
		}
	}
}
