/*
 * A stack-FSM state that calls stop on the entity's vectors component on entry, then adds up frame
 * time in rounds of duration seconds and completes once count rounds have passed.
 */
package com.privodex.game.fishdefense.behavior;

import com.ecs.Engine;
import com.ecs.Entity;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.system.StackFSMSystem;

/**
 * Holds the entity still for count rounds of duration seconds, then completes.
 */
public class WaitState extends BaseState {
    public static final int TYPE_ID = StateIds.next();

    public int count;
    public float duration;
    float elapsed;
    int rounds;

    public WaitState() {
        stateType = TYPE_ID;
    }

    @Override
    protected void onEnter(Engine engine, StackFSMSystem fsm, Entity entity, float deltaTime) {
        ComponentMappers.vectors.get(entity).stop();
        elapsed = 0;
        rounds = 0;
    }

    @Override
    protected void update(Engine engine, StackFSMSystem fsm, Entity entity, float deltaTime) {
        elapsed += deltaTime;
        if (elapsed > duration) {
            // Subtracting instead of zeroing carries the overshoot into the next round: duration
            // 0.5 and elapsed 0.6 leave 0.1.
            elapsed -= duration;
            // A count of 0 or 1 completes after the first round.
            if (++rounds >= count) {
                complete(engine, fsm, entity, deltaTime);
            }
        }
    }
}
