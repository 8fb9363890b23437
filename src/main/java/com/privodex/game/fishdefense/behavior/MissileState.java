/*
 * Drives a launch sequence on an entity. onEnter swaps in launchAnimation. update scales the
 * velocity each frame and, once the animation finishes, picks a target by targetKind and fires a
 * missile. onExit restores the previous animation and can fire a second missile. Both places
 * select the search by targetKind but call different helpers, and kinds 1 and 2 find nothing
 * during update. The update missile always passes 3 as its kind argument, while the onExit one
 * passes targetKind and is shifted by offsetX.
 */
package com.privodex.game.fishdefense.behavior;

import com.ecs.Engine;
import com.ecs.Entity;
import com.privodex.game.fishdefense.animation.AnimationSource;
import com.privodex.game.fishdefense.component.FrameAnimationComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.factory.EntityFactory2;
import com.privodex.game.fishdefense.system.StackFSMSystem;

public class MissileState extends BaseState {
    public static final int TYPE_ID = StateIds.next();

    public float elapsed;
    public AnimationSource launchAnimation;
    /**
     * Values outside 1 to 4 leave the target null in both searches, so no missile is created.
     */
    public int targetKind;
    public boolean spawnOnExit;
    public float offsetX;
    /**
     * Because this is multiplied into the velocity every frame, values below 1 decay it
     * geometrically: 0.9 leaves 0.81 of the speed after two frames.
     */
    public float scaleFactor;

    public int missileType;
    public float damage;

    public MissileState() {
        stateType = TYPE_ID;
    }

    @Override
    public void update(Engine engine, StackFSMSystem sm, Entity entity, float deltaTime) {
        FrameAnimationComponent frameAnimation = ComponentMappers.frameAnimations.get(entity);
        VectorComponent vec = ComponentMappers.vectors.get(entity);
        // scale the velocity every frame while the launch animation plays
        vec.vx *= scaleFactor;
        vec.vy *= scaleFactor;

        if(frameAnimation != null && frameAnimation.isFinished()) {
            // The offset is read only after the animation has finished, so the missile starts from
            // wherever the scaled velocity has carried the entity.
            OffsetComponent offset = ComponentMappers.offsets.get(entity);
            Entity target = null;
            switch(targetKind) {
                case 1: break;
                case 2: break;
                case 3:
                    target = GameHelper.findNearestHealthyWave(offset.x, offset.y);
                    break;
                case 4:
                    target = GameHelper.findNearestInArray(offset.x, offset.y);
                    break;
            }

            if(target != null) {
                EntityFactory.createMissile(engine, offset.x, offset.y, target, missileType, 3, damage);
            }

            complete(engine, sm, entity, deltaTime);
        }
    }

    @Override
    protected void onEnter(Engine engine, StackFSMSystem sm, Entity entity, float deltaTime) {
        FrameAnimationComponent frameAnimation = ComponentMappers.frameAnimations.get(entity);
        frameAnimation.setAnimation(launchAnimation);
    }

    @Override
    public void onExit(Engine engine, StackFSMSystem sm, Entity entity, float deltaTime) {
        FrameAnimationComponent frameAnimation = ComponentMappers.frameAnimations.get(entity);
        frameAnimation.setAnimation(frameAnimation.previous);

        Entity target = null;
        switch(targetKind) {
            case 1:
                target = GameHelper.findNearestUnitTo(entity);
                break;
            case 2:
                target = GameHelper.findTargetNear(entity);
                break;
            case 3:
                target = GameHelper.findNearestUnitAtEntity(entity);
                break;
            case 4:
                target = GameHelper.findNearestSpawnerTo(entity);
                break;
        }

        if(target != null) {
            OffsetComponent offset = ComponentMappers.offsets.get(entity);
            // The target search above runs even when spawnOnExit is false; only the creation
            // depends on the flag.
            if (spawnOnExit) {
                EntityFactory2.createMissile(engine, offset.x + offsetX, offset.y, target, missileType, targetKind, damage);
            }
        }
    }

    @Override
    public void reset() {
        // Only elapsed and offsetX return to defaults. targetKind, scaleFactor, spawnOnExit,
        // missileType, damage and launchAnimation keep their values until they are reassigned.
        super.reset();
        elapsed = 0;
        offsetX = 0;
    }
}
