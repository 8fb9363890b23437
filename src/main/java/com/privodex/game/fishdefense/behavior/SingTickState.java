/*
 * Stops the entity to sing for duration seconds and, once per second, adds bonus to the
 * accumulated value of each entity in ComponentMappers.dropableEntities that has a Dropable
 * component. onEnter starts the sing animation and sound and zeroes elapsed, tickTimer and
 * beatCount. update advances the timers, and onExit returns to the move animation. During the song
 * the sing sound replays on a beat, but only while the SpriteRenderSystem is enabled.
 */
package com.privodex.game.fishdefense.behavior;

import com.ecs.Engine;
import com.ecs.Entity;
import com.ecs.utils.EntityArray;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.animation.AnimationSource;
import com.privodex.game.fishdefense.component.Dropable;
import com.privodex.game.fishdefense.component.FrameAnimationComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;
import com.privodex.game.fishdefense.system.SpriteRenderSystem;
import com.privodex.game.fishdefense.system.StackFSMSystem;

public class SingTickState extends BaseState {
    public static final int TYPE_ID = StateIds.next();

    public float duration;
    public float elapsed;
    public float bonus;

    public float tickTimer;

    /**
     * Counts ticks between sound replays; it is package-private and zeroed in onEnter.
     */
    int beatCount;

    public SingTickState() {
        stateType = TYPE_ID;
    }

    @Override
    protected void update(Engine engine, StackFSMSystem stack, Entity entity, float deltaTime) {
        elapsed += deltaTime;
        this.tickTimer += deltaTime;

        // At most one tick happens per frame. A single 2.5 second frame ticks once and carries 1.5
        // over, so the next frame ticks again.
        if(tickTimer >= 1) {
            tickTimer -= 1;

            // replay the sing effect on every third tick
            if(beatCount++ > 1) {
                // The post-increment compares before counting. Ticks one and two leave beatCount
                // at 1 and 2, and tick three sees 2 > 1 and resets it to 0.
                beatCount = 0;
                if(!engine.getSystem(SpriteRenderSystem.class).isDisabled()) {
                    ServiceLocator.getInstance().getService(SoundManager.class).playEffect("sfx_sing.ogg");
                }
            }

            EntityArray<Entity> targets = ComponentMappers.dropableEntities;
            int size = targets.size();
            for(int i=0; i<size; ++i) {
                Entity target = targets.get(i);
                // Entries without a Dropable come back null here and are skipped.
                Dropable dropable = ComponentMappers.dropables.getSafe(target);
                if(dropable != null) {
                    // With bonus 5 and duration 10, about ten ticks add roughly 50 to each
                    // dropable.
                    dropable.accumulated += bonus;
                }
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
        tickTimer = 0;
        beatCount = 0;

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
