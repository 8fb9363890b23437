/*
 * Rocks the entity's sprite back and forth around its centre while this state runs, driven by an
 * angle that builds up from the frame time and is set back to zero on each entry.
 */
package com.privodex.game.fishdefense.behavior;

import com.ecs.Entity;
import com.ecs.Engine;
import com.badlogic.gdx.math.MathUtils;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.system.StackFSMSystem;

public class BobState extends BaseState {
    public static final int typeId = StateIds.nextId();

    /**
     * Accumulated phase in turns: onEnter zeroes it and update adds frame time to it, so each
     * entry starts the swing from level.
     */
    private float angle;

    public BobState() {
        stateType = typeId;
    }

    @Override
    protected void update(Engine engine, StackFSMSystem fsm, Entity entity, float timeStep) {
        SpriteComponent sprite = ComponentMappers.sprites.get(entity);
        // The angle grows by 0.2π per second and the sine reads angle·2π, so one full swing takes
        // 1/(0.2π) ≈ 1.59 s, and the rotation stays within ±20.
        angle += MathUtils.PI2 * timeStep * 0.1f;
        // The origin is moved to the sprite's middle on every frame, so the rotation pivots about
        // the centre and not a corner.
        sprite.originX = sprite.width / 2;
        sprite.originY = sprite.height / 2;
        sprite.rotation = 20 * MathUtils.sin(angle * MathUtils.PI2);
    }

    @Override
    protected void onEnter(Engine engine, StackFSMSystem fsm, Entity entity, float st) {
        angle = 0;
    }
}
