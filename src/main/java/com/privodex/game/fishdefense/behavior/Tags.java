package com.privodex.game.fishdefense.behavior;

import com.ecs.Engine;
import com.ecs.Entity;
import com.privodex.game.fishdefense.system.StackFSMSystem;

/**
 * Marks its entity as dead (type DEAD, which targeting skips) for value seconds, then removes the
 * entity.
 */
public class Tags extends BaseState {
    public static final int DEAD = StateIds.next();

    public float value;
    float elapsed;

    public Tags() {
        stateType = DEAD;
    }

    @Override
    protected void onEnter(Engine engine, StackFSMSystem fsm, Entity entity, float deltaTime) {
        elapsed = 0;
    }

    @Override
    protected void update(Engine engine, StackFSMSystem fsm, Entity entity, float deltaTime) {
        elapsed += deltaTime;
        if (elapsed > value) {
            entity.f();
        }
    }
}
