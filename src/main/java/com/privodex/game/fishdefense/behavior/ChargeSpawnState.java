/*
 * Runs a three-phase charge in which the entity fires missiles for a set time instead of a set
 * count. Phase 1 waits for the precharge animation to end. Phase 2 plays the charging animation,
 * fires at a nearby target at spawnRate per second, and moves on once chargeTimer passes
 * chargeThreshold. Phase 3 completes the state when the postcharge animation ends. The entity's
 * cooldown is paused from entry to exit, and onExit clears its elapsed time and puts back the move
 * animation through the component cached in onEnter.
 */
package com.privodex.game.fishdefense.behavior;

import com.ecs.Entity;
import com.ecs.Engine;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.animation.AnimationSource;
import com.privodex.game.fishdefense.component.CooldownComponent;
import com.privodex.game.fishdefense.component.FrameAnimationComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory2;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;
import com.privodex.game.fishdefense.system.StackFSMSystem;

public class ChargeSpawnState extends BaseState {
    public static final int typeId = StateIds.nextId();

    public int projectileType;
    public int projectileVariant;
    public float range;
    public float chargeThreshold;
    /**
     * Missiles per second while charging. With the default of 3 at 60 updates per second, the
     * accumulator gains 0.05 per update and passes 1 about every 21 updates (≈0.35 s).
     */
    public float spawnRate = 3f;

    int phase;
    FrameAnimationComponent animComponent;
    float chargeTimer;
    /**
     * A fractional missile count. Whole units are taken out one at a time, so each update fires at
     * most one missile.
     */
    float spawnAccumulator;

    public ChargeSpawnState() {
        stateType = typeId;
    }

    @Override
    protected void update(Engine engine, StackFSMSystem fsm, Entity entity, float timeStep) {
        switch (phase) {
            case 1: {
                FrameAnimationComponent anim = animComponent;
                if (anim.animation.isFinished(anim.stateTime)) {
                    AnimationSource src = ServiceLocator.getInstance().get(AnimationAtlas.class).getAnimation("prego_charging");
                    animComponent.setAnimation(src);
                    phase = 2;
                }
            }
            break;
            case 2:
                chargeTimer += timeStep;
                spawnAccumulator += spawnRate * timeStep;
                // The unit is used up even when no target is found, so a charge with no target
                // nearby fires nothing for that slot.
                if (spawnAccumulator > 1f) {
                    spawnAccumulator -= 1f;
                    // Spawn a projectile
                    Entity target = GameHelper.findTargetNear(entity);
                    if (target != null) {
                        OffsetComponent o = ComponentMappers.offsets.get(entity);
                        SpriteComponent s = ComponentMappers.sprites.get(entity);
                        // Missiles start half the sprite height below the entity's offset and are
                        // aimed at the chosen target, with the configured type, variant and range.
                        EntityFactory2.createMissile(engine, o.x, o.y - s.height / 2, target, projectileType, projectileVariant, range);
                    }
                }

                // Because this check follows the firing block, a missile can still be fired on the
                // same update that ends the charge.
                if (chargeTimer > chargeThreshold) {
                    AnimationSource postcharge = ServiceLocator.getInstance().get(AnimationAtlas.class).getAnimation("prego_postcharge");
                    animComponent.setAnimation(postcharge);
                    phase = 3;
                }
                break;
            case 3:
                if (animComponent.animation.isFinished(animComponent.stateTime)) {
                    complete(engine, fsm, entity, timeStep);
                }
                break;
        }
    }

    @Override
    protected void onEnter(Engine engine, StackFSMSystem fsm, Entity entity, float st) {
        animComponent = ComponentMappers.frameAnimations.get(entity);
        AnimationAtlas atlas = ServiceLocator.getInstance().get(AnimationAtlas.class);
        AnimationSource precharge = atlas.getAnimation("prego_precharge");
        animComponent.setAnimation(precharge);
        phase = 1;
        // Only chargeTimer is zeroed here; spawnAccumulator keeps whatever fraction it held
        // before.
        chargeTimer = 0;
        VectorComponent vector = ComponentMappers.vectors.get(entity);
        vector.vy = 0;
        vector.vx = 0;
        CooldownComponent cd = ComponentMappers.cooldowns.get(entity);
        // Pausing the cooldown stops it from running out and starting another action while the
        // charge plays.
        cd.paused = true;
    }

    @Override
    public void onExit(Engine engine, StackFSMSystem fsm, Entity entity, float st) {
        AnimationAtlas atlas = ServiceLocator.getInstance().get(AnimationAtlas.class);
        AnimationSource move = atlas.getAnimation("prego_move");
        animComponent.setAnimation(move);
        CooldownComponent cd = ComponentMappers.cooldowns.get(entity);
        cd.paused = false;
        // Zeroing elapsed on resume makes the cooldown begin a full new wait after the charge.
        cd.elapsed = 0;
    }
}
