package com.privodex.game.fishdefense.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.ecs.Engine;
import com.ecs.Entity;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.system.StackFSMSystem;

/**
 * Bobs the entity up and down: its vertical speed follows amplitude times a sine of period
 * seconds, shifted by phase radians. It never completes on its own.
 */
public class SineState extends BaseState {
    public static final int TYPE_ID = StateIds.next();

    public int period;
    public float amplitude;
    public float phase;
    float elapsed;

    public SineState() {
        stateType = TYPE_ID;
    }

    @Override
    protected void onEnter(Engine engine, StackFSMSystem fsm, Entity entity, float deltaTime) {
        elapsed = 0;
    }

    @Override
    protected void update(Engine engine, StackFSMSystem fsm, Entity entity, float deltaTime) {
        elapsed += deltaTime;
        VectorComponent vec = ComponentMappers.vectors.get(entity);
        vec.vy = amplitude * MathUtils.sin(MathUtils.PI2 * elapsed / period + phase);
    }
}
