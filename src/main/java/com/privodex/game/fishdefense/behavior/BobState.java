package com.privodex.game.fishdefense.behavior;

import com.b.f;
import com.b.n;
import com.badlogic.gdx.math.MathUtils;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.system.StackFSMSystem;

public class BobState extends BaseState {
    public static final int typeId = StateIds.nextId();

    private float angle;

    public BobState() {
        stateType = typeId;
    }

    @Override
    protected void update(n engine, StackFSMSystem fsm, f entity, float timeStep) {
        SpriteComponent sprite = ComponentMappers.sprites.get(entity);
        // angle is scaled by 2π again inside sin, so the sprite swings between -20 and 20 degrees
        // about every 1.6 seconds.
        angle += MathUtils.PI2 * timeStep * 0.1f;
        // The origin is reset every update so the rotation pivots on the sprite's current center.
        sprite.originX = sprite.width / 2;
        sprite.originY = sprite.height / 2;
        sprite.rotation = 20 * MathUtils.sin(angle * MathUtils.PI2);
    }

    @Override
    protected void onEnter(n engine, StackFSMSystem fsm, f entity, float st) {
        angle = 0;
    }
}
