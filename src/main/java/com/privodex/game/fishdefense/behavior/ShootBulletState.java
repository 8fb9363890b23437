/*
 * Fires one horizontal bullet from an entity, optionally after a named animation plays. onEnter
 * looks up animationName and, only if it resolves, caches the entity's animation component and
 * starts it. update fires as soon as that cached component is absent or finished, then calls
 * complete. onExit restores the animation named by the sprite's textureName and clears the cache.
 */
package com.privodex.game.fishdefense.behavior;

import com.ecs.Engine;
import com.ecs.Entity;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.animation.AnimationSource;
import com.privodex.game.fishdefense.component.FrameAnimationComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory2;
import com.privodex.game.fishdefense.model.BulletInfo;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;
import com.privodex.game.fishdefense.system.StackFSMSystem;

public class ShootBulletState extends ShootState {
    public static final int TYPE_ID = StateIds.next();

    public int bulletType;
    public String animationName;
    public BulletInfo bullet;
    public float speed;

    /**
     * Non-null only while a shoot animation started in this run. It also tells onExit whether
     * there is an animation to restore.
     */
    private FrameAnimationComponent frameAnimation;

    public ShootBulletState() {
        stateType = TYPE_ID;
    }

    @Override
    protected void update(Engine engine, StackFSMSystem sm, Entity entity, float deltaTime) {
        // When no animation was found or named, this is true on the first update, so the bullet
        // fires without delay.
        if(frameAnimation == null || frameAnimation.isFinished()) {
            OffsetComponent offset = ComponentMappers.offsets.get(entity);
            SpriteComponent sprite = ComponentMappers.sprites.get(entity);
            // A flipped sprite shoots to the right: bullet.velocity 300 gives dx 300 when flipX is
            // true and -300 otherwise.
            float direction = sprite.flipX ? 1 : -1;
            float dx = direction * bullet.velocity;
            float dy = 0;

            EntityFactory2.createBullet(engine, offset.x, offset.y, dx, dy, bulletType, bullet, speed);

            complete(engine, sm, entity, deltaTime);
        }
    }

    @Override
    protected void onEnter(Engine engine, StackFSMSystem sm, Entity entity, float deltaTime) {
        if(animationName != null) {
            AnimationAtlas atlas = ServiceLocator.getInstance().getService(AnimationAtlas.class);
            AnimationSource animation = atlas.getAnimation(animationName);
            if (animation != null) {
                frameAnimation = ComponentMappers.frameAnimations.get(entity);
                frameAnimation.setAnimation(animation);
            }
        }
    }

    @Override
    public void onExit(Engine engine, StackFSMSystem sm, Entity entity, float deltaTime) {
        if(frameAnimation != null) {
            SpriteComponent sprite = ComponentMappers.sprites.get(entity);
            frameAnimation.setAnimation(ServiceLocator.getInstance().getService(AnimationAtlas.class).getAnimation(sprite.textureName));
            frameAnimation = null;
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Clearing animationName makes a reused instance fire immediately unless a name is
        // assigned again. bulletType, bullet and speed are kept.
        this.animationName = null;
    }
}
