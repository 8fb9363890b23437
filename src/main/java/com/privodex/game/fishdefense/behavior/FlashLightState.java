package com.privodex.game.fishdefense.behavior;

import com.ecs.utils.EntityArray;
import com.ecs.Entity;
import com.ecs.Engine;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.component.Dropable;
import com.privodex.game.fishdefense.component.FrameAnimationComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.RenderLayer;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.event.CounterComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;
import com.privodex.game.fishdefense.system.DispatchEventSystem;
import com.privodex.game.fishdefense.system.StackFSMSystem;

/**
 * Makes a stationary entity send out light pulses: each pulse lasts pulseDuration, and at its end
 * every fish within radius that has a Dropable gets a counter event. onEnter spawns a rotating
 * circle of diameter radius·2 and a charging decorator sized to the entity, and update pulses the
 * circle's scale during the first and last tenth of each pulse. After each pulse, pulseDuration is
 * subtracted from lifetime, and the state completes once lifetime reaches zero or less, so a
 * lifetime of 3 with 1 s pulses gives three notifications.
 */
public class FlashLightState extends BaseState {
    public static final int typeId = StateIds.nextId();
    /**
     * Same value as typeId under a second name.
     */
    public static final int TYPE_ID = typeId;

    public float pulseElapsed;
    public float pulseDuration;
    public float radius;
    public float lifetime;

    private Entity circleEntity;
    private Entity chargeEntity;
    /**
     * Linear easing makes the circle's scale change evenly across each edge window.
     */
    private Interpolation interpolation = Interpolation.linear;

    public FlashLightState() {
        stateType = typeId;
    }

    private void notifyNearbyFish(Engine engine, Entity source) {
        EntityArray<Entity> fishes = ComponentMappers.fishEntities;
        OffsetComponent ga = ComponentMappers.offsets.get(source);
        // Squared distances are compared so no square root is needed; a radius of 100 accepts fish
        // up to a squared distance of 10000.
        float radius2 = radius * radius;
        for (int i = 0, size = fishes.b(); i < size; i++) {
            Entity fish = fishes.a(i);
            Dropable drop = ComponentMappers.dropables.find(fish);
            // Fish with no Dropable are skipped, so only those that carry one get an event.
            if (drop == null) continue;

            OffsetComponent fa = ComponentMappers.offsets.get(fish);
            float dist2 = Vector2.dst2(ga.x, ga.y, fa.x, fa.y);
            if (dist2 <= radius2) {
                // Send counter event
                CounterComponent cc = engine.d(CounterComponent.class);
                cc.owner = fish;
                cc.count = drop.type;
                // The event carries the fish's drop values: type as count, slot1 as kind and slot2
                // as level.
                cc.kind = drop.slot1;
                cc.level = drop.slot2;
                engine.b(DispatchEventSystem.class).sendEvent(cc);
            }
        }
    }

    @Override
    protected void update(Engine engine, StackFSMSystem fsm, Entity entity, float timeStep) {
        pulseElapsed += timeStep;
        // Clamping makes progress land on exactly 1, which the equality test below depends on.
        float progress = Math.min(1, pulseElapsed / pulseDuration);

        if (circleEntity != null) {
            float scale;
            if (progress <= 0.1f) {
                // In the first tenth the circle shrinks from 1.1 to 1; at progress 0.05, s is 0.5
                // and the scale is 1.05.
                float s = 1 - interpolation.apply(progress / 0.1f);
                scale = 1 + 0.1f * s;
            } else if (progress >= 0.9f) {
                float p = (progress - 0.9f) / 0.1f;
                // In the last tenth the circle grows back from 1 to 1.1, so the pulse ends at the
                // same size as the next one starts.
                scale = 1 + 0.1f * interpolation.apply(p);
            } else {
                scale = 1;
            }
            SpriteComponent sprite = ComponentMappers.sprites.get(circleEntity);
            sprite.scaleX = scale;
            sprite.scaleY = scale;
        }

        if (progress == 1) {
            // Setting the timer to zero rather than subtracting drops any overshoot, so each pulse
            // restarts from zero.
            pulseElapsed = 0;
            lifetime -= pulseDuration;
            notifyNearbyFish(engine, entity);
            if (lifetime <= 0) {
                complete(engine, fsm, entity, timeStep);
            }
        }
    }

    @Override
    protected void onEnter(Engine engine, StackFSMSystem fsm, Entity entity, float st) {
        AnimationAtlas atlas = ServiceLocator.getInstance().get(AnimationAtlas.class);
        // Set frame animation
        SpriteComponent sprite = ComponentMappers.sprites.get(entity);
        FrameAnimationComponent frame = ComponentMappers.frameAnimations.get(entity);
        frame.setAnimation(atlas.getAnimation(sprite.textureName));

        // Stop
        VectorComponent vel = ComponentMappers.vectors.get(entity);
        vel.stop();
        pulseElapsed = 0;

        // Spawn circle
        OffsetComponent offset = ComponentMappers.offsets.get(entity);
        // The circle's diameter is twice the notify radius, so its edge marks the range where fish
        // are notified.
        circleEntity = EntityFactory.createNamedSprite(engine, "light_circle1", (int) (radius * 2), (int) (radius * 2), offset.x, offset.y);
        SpriteComponent circleSprite = ComponentMappers.sprites.get(circleEntity);
        circleSprite.fixed = true;
        // Give it rotation
        VectorComponent vc = engine.e(VectorComponent.class);
        vc.vx = 0;
        vc.vy = 0;
        // The spin is set through a fresh VectorComponent with no linear motion, so the circle
        // turns in place.
        vc.rotationSpeed = -60;
        circleEntity.a(vc);
        circleEntity.d();
        // Restart the fish's own animation
        FrameAnimationComponent ownAnim = ComponentMappers.frameAnimations.get(entity);
        // This is the same component that got the animation above; zeroing stateTime and setting
        // the speed to 1 plays it from its first frame at normal rate.
        ownAnim.stateTime = 0;
        ownAnim.playbackSpeed = 1;

        // Spawn charge effect
        chargeEntity = EntityFactory.createNamedSprite(engine, "numbfish_charging", sprite.width, sprite.height, offset.x, offset.y);
        SpriteComponent chargeSprite = ComponentMappers.sprites.get(chargeEntity);
        chargeSprite.layer = RenderLayer.DECORATOR;
        chargeSprite.fixed = true;
        // The charge effect uses the entity's size and facing so that it lines up over the sprite.
        chargeSprite.facingRight = sprite.facingRight;
        FrameAnimationComponent chargeAnim = engine.e(FrameAnimationComponent.class);
        chargeAnim.stateTime = 0;
        chargeAnim.playbackSpeed = 1;
        chargeEntity.a(chargeAnim);
        chargeEntity.d();
    }

    @Override
    public void onExit(Engine engine, StackFSMSystem fsm, Entity entity, float st) {
        if (circleEntity != null) {
            circleEntity.f();
            // Clearing the reference makes any later update skip the circle scaling.
            circleEntity = null;
        }
        chargeEntity.f();
    }
}
