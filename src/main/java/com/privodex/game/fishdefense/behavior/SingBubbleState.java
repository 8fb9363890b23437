/*
 * Stops the entity to sing for duration seconds and, every interval seconds, rolls chance to drop
 * a battle item at its position. onEnter sets the sing animation, plays the sound and zeroes both
 * timers. update advances the timers, and onExit switches to the move animation. Each spawned item
 * takes the next value polled from the shared DropTables.itemDrops.
 */
package com.privodex.game.fishdefense.behavior;

import com.ecs.Engine;
import com.ecs.Entity;
import com.badlogic.gdx.math.MathUtils;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.DropTables;
import com.privodex.game.fishdefense.animation.AnimationSource;
import com.privodex.game.fishdefense.component.FrameAnimationComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory2;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;
import com.privodex.game.fishdefense.system.StackFSMSystem;

public class SingBubbleState extends BaseState {
    public static final int TYPE_ID = StateIds.next();

    public float duration;
    /**
     * Probability per roll, passed to MathUtils.randomBoolean: 0 never drops and 1 drops on every
     * interval.
     */
    public float chance;
    public float elapsed;
    public float interval = 0.5f;
    public float bubbleTimer;

    public SingBubbleState() {
        stateType = TYPE_ID;
    }

    @Override
    protected void update(Engine engine, StackFSMSystem stack, Entity entity, float deltaTime) {
        elapsed += deltaTime;
        bubbleTimer += deltaTime;

        // The check is strict, so a timer sitting exactly at interval waits one more frame before
        // rolling.
        if(bubbleTimer > interval) {
            // Subtracting rather than zeroing carries the overshoot: with interval 0.5, two 0.3
            // frames reach 0.6, roll once and keep 0.1. Only one roll happens per frame, even
            // after a long frame.
            bubbleTimer -= interval;

            if(MathUtils.randomBoolean(this.chance)) {
                OffsetComponent offset = ComponentMappers.offsets.get(entity);
                // The drop is polled only when the roll succeeds, so failed rolls take nothing
                // from the table.
                int dropItem = DropTables.itemDrops.poll();
                EntityFactory2.spawnBattleDrop(engine, dropItem, offset.x, offset.y);
            }
        }

        if(elapsed > duration) {
            complete(engine, stack, entity, deltaTime);
        }
    }

    @Override
    protected void onEnter(Engine engine, StackFSMSystem stack, Entity entity, float deltaTime) {
        VectorComponent vec = ComponentMappers.vectors.get(entity);
        vec.stop();

        AnimationAtlas atlas = ServiceLocator.getInstance().getService(AnimationAtlas.class);
        AnimationSource animation = atlas.getAnimation("meryl_sing");

        FrameAnimationComponent fc = ComponentMappers.frameAnimations.get(entity);
        fc.setAnimation(animation);

        elapsed = 0;
        bubbleTimer = 0;

        ServiceLocator.getInstance().getService(SoundManager.class).playEffect("sfx_sing.ogg");
    }

    @Override
    public void onExit(Engine engine, StackFSMSystem stack, Entity entity, float deltaTime) {
        AnimationAtlas atlas = ServiceLocator.getInstance().getService(AnimationAtlas.class);
        AnimationSource animation = atlas.getAnimation("meryl_move");

        FrameAnimationComponent fc = ComponentMappers.frameAnimations.get(entity);
        fc.setAnimation(animation);
    }
}
