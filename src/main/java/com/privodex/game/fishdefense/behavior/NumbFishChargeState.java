/*
 * Holds an entity still for a charge-up, then releases a strike. onEnter stops the entity,
 * restarts the animation named by its sprite texture and attaches a charging decorator that
 * mirrors its facing. update pulses that decorator over duration seconds. When the time runs out
 * it destroys the decorator, calls complete, plays the lightning sound and creates a strike effect
 * with strikeKind and damage. This state owns chargeEntity, which is destroyed either at the end
 * of the charge or by reset.
 */
package com.privodex.game.fishdefense.behavior;

import com.ecs.Engine;
import com.ecs.Entity;
import com.badlogic.gdx.math.MathUtils;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.animation.AnimationSource;
import com.privodex.game.fishdefense.component.DecoratorData;
import com.privodex.game.fishdefense.component.FrameAnimationComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.factory.EntityFactory2;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;
import com.privodex.game.fishdefense.system.StackFSMSystem;

public class NumbFishChargeState extends BaseState {
    public static final int TYPE_ID = StateIds.next();

    /**
     * Created in onEnter. update dereferences it, so update must not run before onEnter.
     */
    public Entity chargeEntity;

    public float elapsed;
    public float duration = 2f;
    public int strikeKind;
    public float damage;

    public NumbFishChargeState() {
        stateType = TYPE_ID;
    }

    @Override
    protected void update(Engine engine, StackFSMSystem stack, Entity entity, float deltaTime) {
        elapsed += deltaTime;
        float time = elapsed/duration;
        SpriteComponent s = ComponentMappers.sprites.get(chargeEntity);
        // time runs from 0 to 1, so the sine covers two full cycles and its absolute value peaks
        // four times. With duration 2, elapsed 0.25 gives time 0.125 and pulse 1, while elapsed
        // 0.5 gives time 0.25 and pulse 0.
        s.pulse = Math.abs(MathUtils.sin(MathUtils.PI2*2*time));
        if(time >= 1) {
            chargeEntity.destroy();
            chargeEntity = null;
            complete(engine, stack, entity, deltaTime);

            ServiceLocator.getInstance().getService(SoundManager.class).playEffect("spell_lightning.ogg");
            EntityFactory.createStrikeEffect(engine, entity, 1, strikeKind, 0.3f, damage);
        }
    }

    @Override
    protected void onEnter(Engine engine, StackFSMSystem stack, Entity entity, float deltaTime) {
        VectorComponent vec = ComponentMappers.vectors.get(entity);
        vec.vy = 0;
        vec.vx = 0;

        SpriteComponent s = ComponentMappers.sprites.get(entity);
        FrameAnimationComponent fc = ComponentMappers.frameAnimations.get(entity);
        AnimationSource animation = ServiceLocator.getInstance().getService(AnimationAtlas.class).getAnimation(s.textureName);
        fc.setAnimation(animation);
        fc.stateTime = 0;

        // The effect offsets are truncated to int, so 12.7 becomes 12.
        chargeEntity = EntityFactory2.createDecorator(engine, DecoratorData.NUMBFISH_CHARGING, entity, (int) s.effectX, (int) s.effectY);
        chargeEntity.activate();

        elapsed = 0;

        ComponentMappers.sprites.get(chargeEntity).flipX = s.flipX;
    }

    @Override
    public void reset() {
        super.reset();
        // Cleans up a decorator left behind when the state is reset mid-charge. After a normal
        // finish, update has already nulled it.
        if(chargeEntity != null) {
            chargeEntity.destroy();
            chargeEntity = null;
        }
    }
}
