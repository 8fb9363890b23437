package com.privodex.game.fishdefense.behavior;

import com.badlogic.gdx.math.Interpolation;
import com.ecs.Engine;
import com.ecs.Entity;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.system.StackFSMSystem;

/**
 * Moves the entity from (startX, startY) to (endX, endY) over duration seconds along
 * interpolation (linear when null), then holds it at the end point. It does not complete, since a
 * StateComponent hosts it. steps holds the layer argument of the factory; the move does not read
 * it.
 */
public class InterpolateState extends BaseState {
    public static final int TYPE_ID = StateIds.next();

    public float startX, startY, endX, endY;
    public float duration;
    public int steps;
    public Interpolation interpolation;
    float elapsed;

    public InterpolateState() {
        stateType = TYPE_ID;
    }

    @Override
    protected void onEnter(Engine engine, StackFSMSystem fsm, Entity entity, float deltaTime) {
        elapsed = 0;
    }

    @Override
    protected void update(Engine engine, StackFSMSystem fsm, Entity entity, float deltaTime) {
        elapsed += deltaTime;
        float progress = Math.min(elapsed / duration, 1);
        if (interpolation != null) {
            progress = interpolation.apply(progress);
        }
        OffsetComponent offset = ComponentMappers.offsets.get(entity);
        offset.x = startX + (endX - startX) * progress;
        offset.y = startY + (endY - startY) * progress;
    }
}
