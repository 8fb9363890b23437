package com.privodex.game.fishdefense.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.ecs.Engine;
import com.ecs.Entity;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.system.StackFSMSystem;

/**
 * Swims from (startX, startY) along x at speed, weaving amplitude above and below startY once
 * every wavelength of travel. It never completes on its own.
 */
public class WaveState extends BaseState {
    public static final int TYPE_ID = StateIds.next();

    public float startX, startY;
    public float amplitude;
    public float speed;
    public float wavelength;
    float elapsed;

    public WaveState() {
        stateType = TYPE_ID;
    }

    @Override
    protected void onEnter(Engine engine, StackFSMSystem fsm, Entity entity, float deltaTime) {
        elapsed = 0;
    }

    @Override
    protected void update(Engine engine, StackFSMSystem fsm, Entity entity, float deltaTime) {
        elapsed += deltaTime;
        float travel = speed * elapsed;
        OffsetComponent offset = ComponentMappers.offsets.get(entity);
        offset.x = startX + travel;
        offset.y = startY + amplitude * MathUtils.sin(MathUtils.PI2 * travel / wavelength);
    }
}
