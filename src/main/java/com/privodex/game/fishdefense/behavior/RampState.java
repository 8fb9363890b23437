/*
 * Multiplies the entity's velocity by rate once per elapsed second of update time. The counters
 * are reset in onEnter.
 */
package com.privodex.game.fishdefense.behavior;

import com.ecs.Engine;
import com.ecs.Entity;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.system.StackFSMSystem;

/**
 * Ramps the velocity: once a second it is multiplied by rate, steps times, then the state
 * completes.
 */
public class RampState extends BaseState {
    public static final int TYPE_ID = StateIds.next();

    public int steps;
    public float rate;
    float timer;
    int done;

    public RampState() {
        stateType = TYPE_ID;
    }

    @Override
    protected void onEnter(Engine engine, StackFSMSystem fsm, Entity entity, float deltaTime) {
        timer = 0;
        done = 0;
    }

    @Override
    protected void update(Engine engine, StackFSMSystem fsm, Entity entity, float deltaTime) {
        timer += deltaTime;
        if (timer >= 1) {
            // Taking away 1 instead of zeroing keeps the leftover time, so uneven frames still
            // step once a second. For example, with rate 1.5 and steps 2, vx of 10 becomes 15 and
            // then 22.5, and then the state completes.
            timer -= 1;
            VectorComponent vec = ComponentMappers.vectors.get(entity);
            vec.vx *= rate;
            vec.vy *= rate;
            if (++done >= steps) {
                complete(engine, fsm, entity, deltaTime);
            }
        }
    }
}
