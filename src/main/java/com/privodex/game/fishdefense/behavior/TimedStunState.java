/*
 * Stuns an entity for a fixed 5 seconds. On entry it stops the entity, silences its spell, pauses
 * its cooldown and spawns a square stun sprite described by config. On exit it lifts the silence
 * and resumes the cooldown, while the stun sprite is handled only in reset. config must be set
 * before onEnter.
 */
package com.privodex.game.fishdefense.behavior;

import com.ecs.Entity;
import com.ecs.Engine;
import com.privodex.game.fishdefense.component.CooldownComponent;
import com.privodex.game.fishdefense.component.DecoratorData;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.SpellComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory2;
import com.privodex.game.fishdefense.system.StackFSMSystem;

public class TimedStunState extends BaseState {
    public static final int typeId = StateIds.nextId();

    /**
     * Stun length in seconds; the state completes on the first update where elapsed passes it.
     */
    float duration = 5;
    public DecoratorData config;

    Entity shapeEntity;
    float elapsed;

    public TimedStunState() {
        stateType = typeId;
    }

    @Override
    protected void update(Engine engine, StackFSMSystem fsm, Entity entity, float timeStep) {
        elapsed += timeStep;
        if (elapsed > duration) {
            complete(engine, fsm, entity, timeStep);
        }
    }

    @Override
    protected void onEnter(Engine engine, StackFSMSystem fsm, Entity entity, float st) {
        elapsed = 0;
        VectorComponent vel = ComponentMappers.vectors.get(entity);
        vel.stop();

        // Silence the spell
        SpellComponent spell = ComponentMappers.spells.find(entity);
        // The spell and cooldown are optional, so entities without them are still stunned.
        if (spell != null) {
            spell.silenced = true;
        }

        // Pause the cooldown
        CooldownComponent cd = ComponentMappers.cooldowns.find(entity);
        if (cd != null) {
            cd.paused = true;
        }

        // Spawn a stun circle with size of the fish
        OffsetComponent offset = ComponentMappers.offsets.get(entity);
        SpriteComponent sprite = ComponentMappers.sprites.get(entity);

        // The circle is 1.3 times the larger sprite side and at least 120. A 200×80 sprite gives
        // 260 and max(104, 120) = 120, so the side is 260.
        int size = Math.max((int) (sprite.width * 1.3f), 120);
        int size2 = Math.max((int) (sprite.height * 1.3f), 120);
        size = Math.max(size, size2);

        shapeEntity = EntityFactory2.createSpriteEntity(engine, size, size, offset.x, offset.y, config.getSpriteName(), config.getWidth(), config.getHeight(), config.isFlipped(), config.getScale());
        shapeEntity.d();
    }

    @Override
    public void onExit(Engine engine, StackFSMSystem fsm, Entity entity, float st) {
        // Unsilence the spell
        SpellComponent spell = ComponentMappers.spells.find(entity);
        if (spell != null) {
            spell.silenced = false;
        }

        // Resume cooldown
        CooldownComponent cd = ComponentMappers.cooldowns.find(entity);
        if (cd != null) {
            // Unlike the charge states, elapsed is not touched, so the cooldown goes on from where
            // it was paused.
            cd.paused = false;
        }
    }

    @Override
    public void reset() {
        if (shapeEntity != null) {
            // The stun sprite is handled only in reset, not in onExit, so it stays until the state
            // is reset.
            shapeEntity.f();
            shapeEntity = null;
        }
        super.reset();
    }
}
