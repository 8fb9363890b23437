/*
 * Reuses IdleState's steering but not its wander or chase logic.
 */
package com.privodex.game.fishdefense.behavior;

import com.ecs.Engine;
import com.ecs.Entity;
import com.privodex.game.fishdefense.component.MovementComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.system.StackFSMSystem;

/**
 * Swims back to the movement's start point the way IdleState steers, and completes on arrival.
 */
public class RetreatState extends IdleState {
    public static final int TYPE_ID = StateIds.next();

    public RetreatState() {
        stateType = TYPE_ID;
    }

    @Override
    protected void onEnter(Engine engine, StackFSMSystem fsm, Entity entity, float deltaTime) {
        MovementComponent move = ComponentMappers.movements.get(entity);
        // onEnter points the movement at its start point, passing duration to moveTo.
        move.moveTo(move.startX, move.startY, move.duration);
    }

    @Override
    protected void update(Engine engine, StackFSMSystem fsm, Entity entity, float deltaTime) {
        // steer returns true once the start point is within one update's travel. It stops the
        // entity there, and the state then completes.
        if (steer(entity, ComponentMappers.movements.get(entity), deltaTime)) {
            complete(engine, fsm, entity, deltaTime);
        }
    }
}
