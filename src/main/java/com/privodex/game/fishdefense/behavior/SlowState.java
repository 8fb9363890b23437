package com.privodex.game.fishdefense.behavior;

import com.ecs.Engine;
import com.ecs.Entity;
import com.ecs.utils.EntityArray;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.system.StackFSMSystem;

/**
 * Slows the bubbles: for duration seconds every bubble moves at speedFactor times its velocity
 * (half speed unless the factory sets it). Then it completes on a state stack, or removes its
 * entity when a StateComponent hosts it alone.
 */
public class SlowState extends BaseState {
    public static final int TYPE_ID = StateIds.next();

    public float speedFactor = 0.5f;
    public float duration;
    float elapsed;

    public SlowState() {
        stateType = TYPE_ID;
    }

    @Override
    protected void onEnter(Engine engine, StackFSMSystem fsm, Entity entity, float deltaTime) {
        elapsed = 0;
    }

    @Override
    protected void update(Engine engine, StackFSMSystem fsm, Entity entity, float deltaTime) {
        elapsed += deltaTime;

        EntityArray<Entity> bubbles = ComponentMappers.bubbles;
        for (int i = 0, n = bubbles.size(); i < n; i++) {
            Entity bubble = bubbles.get(i);
            OffsetComponent offset = ComponentMappers.offsets.get(bubble);
            VectorComponent vec = ComponentMappers.vectors.get(bubble);
            // MovementSystem moves the bubble by its whole velocity; taking back the share above
            // speedFactor leaves the slowed step, and the velocity itself stays as it was.
            offset.x -= vec.vx * (1 - speedFactor) * deltaTime;
            offset.y -= vec.vy * (1 - speedFactor) * deltaTime;
        }

        if (elapsed > duration) {
            if (owner != null) {
                complete(engine, fsm, entity, deltaTime);
            } else {
                entity.f();
            }
        }
    }
}
