/*
 * Makes a stationary entity send out damage pulses. On entry and again at the end of each
 * pulseDuration, it adds damage to the drop amount of each fish within radius whose drop has kind
 * 2 and type 5, and dispatches a floating "+damage" text above each one. update pulses a rotating
 * circle of diameter radius·2 at the edges of each pulse and subtracts pulseDuration from lifetime
 * after each one, completing once lifetime reaches zero or less. With a lifetime of 3 and 1 s
 * pulses, fish in range are hit four times: once on entry and three times at pulse ends.
 */
package com.privodex.game.fishdefense.behavior;

import com.ecs.utils.EntityArray;
import com.ecs.Entity;
import com.ecs.Engine;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.component.DropComponent;
import com.privodex.game.fishdefense.component.FrameAnimationComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.model.FloatingText;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;
import com.privodex.game.fishdefense.system.StackFSMSystem;

public class PulseDamageState extends BaseState {
    public static final int typeId = StateIds.nextId();
    /**
     * Same value as typeId under a second name.
     */
    public static final int TYPE_ID = typeId;

    public float pulseElapsed;
    public float pulseDuration;
    public float radius;
    public float lifetime;
    public int damage;

    private Entity circleEntity;
    /**
     * exp5Out rises steeply near the start of its input range, so most of each scale change
     * happens early in its window.
     */
    private Interpolation interpolation = Interpolation.exp5Out;

    public PulseDamageState() {
        stateType = typeId;
    }

    private void damageNearbyFish(Engine engine, Entity source) {
        EntityArray<Entity> fishes = ComponentMappers.fishEntities;
        OffsetComponent ga = ComponentMappers.offsets.get(source);
        // Distances are compared squared to skip a square root; a radius of 50 admits fish up to
        // 2500.
        float radius2 = radius * radius;
        for (int i = 0, size = fishes.b(); i < size; i++) {
            Entity fish = fishes.a(i);
            DropComponent drop = ComponentMappers.drops.get(fish);

            OffsetComponent fa = ComponentMappers.offsets.get(fish);

            float dist2 = Vector2.dst2(ga.x, ga.y, fa.x, fa.y);
            if (dist2 <= radius2) {
                // Only drops with kind 2 and type 5 are changed; others in range are left alone.
                if (drop.kind == 2 && drop.type == 5) {
                    drop.amount += damage;
                    // The floating text is placed 30 units above the fish it belongs to.
                    GameHelper.dispatchEvent(3013, new FloatingText("+" + damage, fa.x, fa.y + 30));
                }
            }
        }
    }

    @Override
    protected void update(Engine engine, StackFSMSystem fsm, Entity entity, float timeStep) {
        pulseElapsed += timeStep;
        // The clamp makes progress exactly 1 at the end of a pulse, which the equality test below
        // depends on.
        float progress = Math.min(1, pulseElapsed / pulseDuration);

        if (circleEntity != null) {
            float scale;
            if (progress <= 0.1f) {
                // The circle starts at 1.2 and settles to 1 within the first tenth of the pulse.
                float s = 1 - interpolation.apply(progress / 0.1f);
                scale = 1 + 0.2f * s;
            } else if (progress >= 0.9f) {
                float p = (progress - 0.9f) / 0.1f;
                // In the last tenth it swells back toward 1.2, ready for the next pulse.
                scale = 1 + 0.2f * interpolation.apply(p);
            } else {
                scale = 1;
            }
            SpriteComponent sprite = ComponentMappers.sprites.get(circleEntity);
            sprite.scaleX = scale;
            sprite.scaleY = scale;
        }

        if (progress == 1) {
            // The timer restarts from zero rather than by subtraction, so any overshoot is
            // dropped.
            pulseElapsed = 0;
            lifetime -= pulseDuration;
            damageNearbyFish(engine, entity);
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
        circleEntity = EntityFactory.createNamedSprite(engine, "light_circle1", (int) (radius * 2), (int) (radius * 2), offset.x, offset.y);
        // Give it rotation
        VectorComponent vc = engine.e(VectorComponent.class);
        vc.vx = 0;
        vc.vy = 0;
        vc.rotationSpeed = -60;
        circleEntity.a(vc);
        circleEntity.d();
        // This immediate hit on entry is the source of the extra application before the first
        // pulse ends.
        damageNearbyFish(engine, entity);
    }

    @Override
    public void onExit(Engine engine, StackFSMSystem fsm, Entity entity, float st) {
        if (circleEntity != null) {
            circleEntity.f();
            circleEntity = null;
        }
    }
}
