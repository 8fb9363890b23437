/*
 * Keeps the entered position in baseX and baseY. The shake is computed from these and elapsed
 * time, not added step by step, so it does not drift.
 */
package com.privodex.game.fishdefense.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.ecs.Engine;
import com.ecs.Entity;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.system.StackFSMSystem;

/**
 * Shakes the entity around the point where it entered, amplitudeX and amplitudeY wide at frequency
 * swings a second, for duration seconds. onExit puts it back on that point.
 */
public class ShakeState extends BaseState {
    public static final int TYPE_ID = StateIds.next();

    public float amplitudeX, amplitudeY;
    public float frequency;
    public float duration;
    float elapsed;
    float baseX, baseY;

    public ShakeState() {
        stateType = TYPE_ID;
    }

    @Override
    protected void onEnter(Engine engine, StackFSMSystem fsm, Entity entity, float deltaTime) {
        OffsetComponent offset = ComponentMappers.offsets.get(entity);
        baseX = offset.x;
        // The base point is taken on enter, so the shake centres on wherever the entity was at
        // that moment.
        baseY = offset.y;
        elapsed = 0;
    }

    @Override
    protected void update(Engine engine, StackFSMSystem fsm, Entity entity, float deltaTime) {
        elapsed += deltaTime;
        // The same swing drives both axes, so the entity moves back and forth along one line. For
        // example, with frequency 2, a full swing takes 0.5 s, and at 0.125 s the swing is 1,
        // giving base plus amplitude.
        float swing = MathUtils.sin(MathUtils.PI2 * frequency * elapsed);
        OffsetComponent offset = ComponentMappers.offsets.get(entity);
        offset.x = baseX + amplitudeX * swing;
        offset.y = baseY + amplitudeY * swing;
        // Because the test is strict, the state can run one update past duration before
        // completing.
        if (elapsed > duration) {
            complete(engine, fsm, entity, deltaTime);
        }
    }

    @Override
    public void onExit(Engine engine, StackFSMSystem fsm, Entity entity, float deltaTime) {
        OffsetComponent offset = ComponentMappers.offsets.get(entity);
        // The entity is restored to the base point whatever the swing was when the state ended.
        offset.x = baseX;
        offset.y = baseY;
    }
}
