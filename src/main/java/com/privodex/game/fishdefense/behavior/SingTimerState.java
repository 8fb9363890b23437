/*
 * Holds the entity still in its sing animation for duration seconds, 5 by default. onEnter stops
 * the velocity, starts the sing animation, zeroes elapsed and plays the sing sound. update only
 * accumulates time and calls complete on the first frame where elapsed exceeds duration. onExit
 * switches the entity to the move animation.
 */
package com.privodex.game.fishdefense.behavior;

import com.ecs.Engine;
import com.ecs.Entity;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.animation.AnimationSource;
import com.privodex.game.fishdefense.component.FrameAnimationComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;
import com.privodex.game.fishdefense.system.StackFSMSystem;

public class SingTimerState extends BaseState {
    public static final int TYPE_ID = StateIds.next();

    public float duration = 5f;
    public float elapsed;

    public SingTimerState() {
        stateType = TYPE_ID;
    }

    @Override
    protected void update(Engine engine, StackFSMSystem stack, Entity entity, float deltaTime) {
        elapsed += deltaTime;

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

        // Zeroed on every entry so that a reused instance times a full duration again.
        elapsed = 0;

        ServiceLocator.getInstance().getService(SoundManager.class).playEffect("sfx_sing.ogg");
    }

    @Override
    public void onExit(Engine engine, StackFSMSystem stack, Entity entity, float deltaTime) {
        AnimationAtlas atlas = ServiceLocator.getInstance().getService(AnimationAtlas.class);
        // The move animation is set regardless of what the entity played before singing.
        AnimationSource animation = atlas.getAnimation("meryl_move");

        FrameAnimationComponent fc = ComponentMappers.frameAnimations.get(entity);
        fc.setAnimation(animation);
    }
}
