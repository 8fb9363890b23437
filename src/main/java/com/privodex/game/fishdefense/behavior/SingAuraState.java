/*
 * Makes the entity stop and sing for duration seconds while buffing every entity in the shared
 * ComponentMappers.songTargets array each frame. Each frame adds to every target's Pet bonus, sets
 * its cooldown cap from its base data and pulseScale, and enlarges its sprite. onEnter starts the
 * sing animation and sound. onExit switches to the move animation and returns the listed targets'
 * sprites to scale 1. The array is read on each call, so each pass acts on whatever entities it
 * holds at that moment.
 */
package com.privodex.game.fishdefense.behavior;

import com.ecs.Engine;
import com.ecs.Entity;
import com.ecs.utils.EntityArray;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.animation.AnimationSource;
import com.privodex.game.fishdefense.component.FrameAnimationComponent;
import com.privodex.game.fishdefense.component.Pet;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;
import com.privodex.game.fishdefense.system.StackFSMSystem;

public class SingAuraState extends BaseState {
    public static final int TYPE_ID = StateIds.next();

    public float duration;
    public float elapsed;
    /**
     * Multiplied by each target's data.param1f; zero leaves every bonus unchanged.
     */
    public float growthRate;
    public float pulseScale;

    public SingAuraState() {
        stateType = TYPE_ID;
    }

    @Override
    protected void update(Engine engine, StackFSMSystem stack, Entity entity, float deltaTime) {
        elapsed += deltaTime;

        EntityArray<Entity> targets = ComponentMappers.songTargets;
        int size = targets.size();
        for(int i=0; i<size; ++i) {
            Entity pet = targets.get(i);
            Pet pc = ComponentMappers.pets.get(pet);
            // The bonus grows per frame, not per second. growthRate 0.01 with data.param1f 2
            // adds 0.02 a frame, about 1.2 a second at 60 fps.
            pc.bonus += growthRate * pc.data.param1f;

            // Recomputed from the base cooldown each frame rather than multiplied in place, so it
            // never compounds: cooldown 2 with pulseScale 0.5 stays at 1 on every frame.
            ComponentMappers.timings.get(pet).maxCooldown = pc.data.cooldown * pulseScale;

            SpriteComponent sprite = ComponentMappers.sprites.get(pet);
            // The scale is set to a fixed 1.2 rather than multiplied, so repeating it each frame
            // does not make targets grow further.
            sprite.scaleX = 1.2f;
            sprite.scaleY = 1.2f;
        }

        // The song ends on the first frame where elapsed exceeds duration, not on the frame where
        // it equals it.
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

        ServiceLocator.getInstance().getService(SoundManager.class).playEffect("sfx_sing.ogg");
    }

    @Override
    public void onExit(Engine engine, StackFSMSystem stack, Entity entity, float deltaTime) {
        AnimationAtlas atlas = ServiceLocator.getInstance().getService(AnimationAtlas.class);
        AnimationSource animation = atlas.getAnimation("meryl_move");

        FrameAnimationComponent fc = ComponentMappers.frameAnimations.get(entity);
        fc.setAnimation(animation);

        EntityArray<Entity> targets = ComponentMappers.songTargets;
        int size = targets.size();
        for(int i=0; i<size; ++i) {
            Entity target = targets.get(i);
            SpriteComponent s = ComponentMappers.sprites.get(target);
            s.scaleX = 1;
            s.scaleY = 1;
        }
    }
}
