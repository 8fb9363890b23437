/*
 * Plays a given animation while multiplying the entity's velocity by scale on every update, and
 * completes one frame before that animation would end. onEnter installs the animation, which must
 * be set beforehand, and onExit goes back to the atlas animation named by the sprite's
 * textureName.
 */
package com.privodex.game.fishdefense.behavior;

import com.ecs.Entity;
import com.ecs.Engine;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.animation.AnimationSource;
import com.privodex.game.fishdefense.component.FrameAnimationComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;
import com.privodex.game.fishdefense.system.StackFSMSystem;

public class ScaleState extends BaseState {
    public static final int typeId = StateIds.nextId();

    public float scale;
    public AnimationSource animation;

    public ScaleState() {
        stateType = typeId;
    }

    /**
     * Sets the per-update velocity factor, which update uses as it stands, with no scaling by
     * frame time.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public void update(Engine engine, StackFSMSystem fsm, Entity entity, float timeStep) {
        FrameAnimationComponent frameAnim = ComponentMappers.frameAnimations.get(entity);
        VectorComponent vector = ComponentMappers.vectors.get(entity);

        // The factor applies once per update, not per second; 0.9 at 60 updates per second leaves
        // about 0.9^60 ≈ 0.002 of the velocity after one second, and a value above 1 speeds the
        // entity up.
        vector.vx *= scale;
        vector.vy *= scale;

        if (frameAnim != null) {
            AnimationSource animation = frameAnim.animation;
            float stateTime = frameAnim.stateTime;
            // Looking one frame duration ahead ends the state as its last frame begins rather than
            // after it has played.
            if (animation.isFinished(stateTime + animation.getFrameDuration())) {
                // With no animation component, the state never completes here and only keeps
                // scaling the velocity.
                complete(engine, fsm, entity, timeStep);
            }
        }
    }

    @Override
    protected void onEnter(Engine engine, StackFSMSystem fsm, Entity entity, float st) {
        FrameAnimationComponent frameAnim = ComponentMappers.frameAnimations.get(entity);
        frameAnim.setAnimation(animation);
    }

    @Override
    public void onExit(Engine engine, StackFSMSystem fsm, Entity entity, float st) {
        FrameAnimationComponent frameAnim = ComponentMappers.frameAnimations.get(entity);
        AnimationAtlas atlas = ServiceLocator.getInstance().get(AnimationAtlas.class);
        SpriteComponent sprite = ComponentMappers.sprites.get(entity);
        frameAnim.setAnimation(atlas.getAnimation(sprite.textureName));
    }
}
