/*
 * Stops the entity to sing for duration seconds, 5 by default. On entry it gives each current song
 * target a new size component of pulseWidth by pulseHeight. update only counts time and calls
 * complete once elapsed passes duration, and onExit switches back to the move animation. The size
 * components are added once in onEnter and onExit does not remove them, so entities that join
 * songTargets later get none.
 */
package com.privodex.game.fishdefense.behavior;

import com.ecs.Engine;
import com.ecs.Entity;
import com.ecs.utils.EntityArray;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.animation.AnimationSource;
import com.privodex.game.fishdefense.component.FrameAnimationComponent;
import com.privodex.game.fishdefense.component.SizeComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;
import com.privodex.game.fishdefense.system.StackFSMSystem;

public class SingPulseState extends BaseState {
    public static final int TYPE_ID = StateIds.next();

    public float duration = 5f;
    public float elapsed;

    /**
     * Whole-number sizes; every target receives the same width and height.
     */
    public int pulseHeight;
    public int pulseWidth;

    public SingPulseState() {
        stateType = TYPE_ID;
    }

    @Override
    protected void update(Engine engine, StackFSMSystem stack, Entity entity, float deltaTime) {
        elapsed += deltaTime;

        // The comparison is strict, so with duration 5 the state ends on the first frame after 5
        // seconds.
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

        EntityArray<Entity> targets = ComponentMappers.songTargets;
        int size = targets.size();
        for(int i=0; i<size; ++i) {
            Entity target = targets.get(i);
            SizeComponent size_entity = engine.createComponent(SizeComponent.class);
            size_entity.height = pulseHeight;
            size_entity.width = pulseWidth;
            // Each target gets its own component from engine.createComponent, so no two targets
            // share an instance. refresh follows the add on the same entity.
            target.add(size_entity).refresh();
        }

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
