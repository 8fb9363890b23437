/*
 * Runs a hit reaction on an entity. On entry it stops the entity's motion, spawns a "hit_ell2"
 * sprite entity at its offset and turns its sprite black. Each update then pulses the sprite's
 * red, green and blue together until elapsed passes duration, and onExit restores full white.
 * Update relies on onEnter having zeroed elapsed.
 */
package com.privodex.game.fishdefense.behavior;

import com.ecs.Engine;
import com.ecs.Entity;
import com.badlogic.gdx.math.MathUtils;
import com.privodex.game.fishdefense.component.CapacityComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory2;
import com.privodex.game.fishdefense.system.StackFSMSystem;

public class HitFlashState extends BaseState {
    public static final int TYPE_ID = StateIds.next();

    float elapsed;
    float duration;

    public HitFlashState() {
        stateType = TYPE_ID;
    }

    @Override
    protected void update(Engine engine, StackFSMSystem sm, Entity entity, float deltaTime) {
        elapsed += deltaTime;
        SpriteComponent sprite = ComponentMappers.sprites.get(entity);
        // The absolute cosine repeats every half second: elapsed 0 gives 1, 0.25 gives 0 and 0.5
        // gives 1 again, so the sprite blinks between black and full colour twice a second.
        float value = Math.abs(MathUtils.cos(MathUtils.PI2 * elapsed));
        sprite.red = value;
        sprite.green = value;
        sprite.blue = value;

        // The comparison is strict, so the flash still runs on the frame where elapsed equals
        // duration.
        if(elapsed > duration) {
            complete(engine, sm, entity, deltaTime);
        }
    }

    @Override
    protected void onEnter(Engine engine, StackFSMSystem sm, Entity entity, float deltaTime) {
        super.onEnter(engine, sm, entity, deltaTime);

        OffsetComponent offset = ComponentMappers.offsets.get(entity);
        elapsed = 0;

        // The effect is a separate entity and this state keeps no reference to it, so onExit does
        // not remove it.
        Entity effect = EntityFactory2.createSpriteEntity(engine, 117, 154, offset.x, offset.y, "hit_ell2", 1, 1, false, 0);
        CapacityComponent capacity = engine.createComponent(CapacityComponent.class);
        capacity.capacity = 1;
        effect.add(capacity);

        effect.activate();

        VectorComponent vec = ComponentMappers.vectors.get(entity);
        vec.stop();

        SpriteComponent sprite = ComponentMappers.sprites.get(entity);
        sprite.red = 0;
        sprite.green = 0;
        sprite.blue = 0;
    }

    @Override
    public void onExit(Engine engine, StackFSMSystem sm, Entity entity, float deltaTime) {
        super.onExit(engine, sm, entity, deltaTime);

        SpriteComponent sprite = ComponentMappers.sprites.get(entity);
        sprite.red = 1;
        sprite.green = 1;
        sprite.blue = 1;
    }
}
