package com.privodex.game.fishdefense.behavior;

import com.ecs.Engine;
import com.ecs.Entity;
import com.privodex.game.fishdefense.component.MovementComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.event.PairComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.system.DispatchEventSystem;
import com.privodex.game.fishdefense.system.StackFSMSystem;

/**
 * The default state. It steers the entity toward its movement target: the chased entity if there
 * is one, else the target point, which wander() picks again inside the bounds once duration has
 * passed, and keeps it inside the movement's bounds. It never completes on its own; an entity
 * without a MovementComponent just idles.
 */
public class IdleState extends BaseState {
    public static final int TYPE_ID = StateIds.next();

    public IdleState() {
        stateType = TYPE_ID;
    }

    @Override
    protected void update(Engine engine, StackFSMSystem fsm, Entity entity, float deltaTime) {
        MovementComponent move = ComponentMappers.movements.getSafe(entity);
        if (move == null) {
            return;
        }
        // A chased entity that has left the world is let go.
        if (move.target != null && !move.target.isActive()) {
            move.wander();
        }
        move.elapsed += deltaTime;
        if (move.target == null && move.elapsed > move.duration) {
            move.wander();
        }
        if (steer(entity, move, deltaTime) && move.target != null) {
            // Reaching the chased entity is reported as a pair, for CombatEventSystem.
            PairComponent pair = engine.obtainEvent(PairComponent.class);
            pair.source = entity;
            pair.target = move.target;
            engine.b(DispatchEventSystem.class).sendEvent(pair);
        }
    }

    /**
     * Turns the velocity toward the target at the movement's speed, times speedMultiplier and at
     * most maxSpeed. smoothing is the share of the gap between the current and the wanted velocity
     * closed on each update. Returns true, with the entity stopped, once the target is within one
     * update's travel, or a chased entity within the approach distance.
     */
    boolean steer(Entity entity, MovementComponent move, float deltaTime) {
        OffsetComponent offset = ComponentMappers.offsets.get(entity);
        VectorComponent vec = ComponentMappers.vectors.get(entity);
        float x = move.targetX;
        float y = move.targetY;
        if (move.target != null) {
            OffsetComponent target = ComponentMappers.offsets.get(move.target);
            x = target.x;
            y = target.y;
        }
        float dx = x - offset.x;
        float dy = y - offset.y;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        float speed = Math.min(move.speed * move.speedMultiplier, move.maxSpeed);
        if (distance <= speed * deltaTime || (move.target != null && distance * distance < move.approachDistanceLen2)) {
            vec.vx = 0;
            vec.vy = 0;
            return true;
        }
        vec.vx += (dx / distance * speed - vec.vx) * move.smoothing;
        vec.vy += (dy / distance * speed - vec.vy) * move.smoothing;
        // The bounds hold the entity: on an axis where the next step would carry it further out
        // of them, it does not move. Moving back in is always allowed.
        float nextX = offset.x + vec.vx * deltaTime;
        float nextY = offset.y + vec.vy * deltaTime;
        if ((nextX < move.minX && vec.vx < 0) || (nextX > move.maxX && vec.vx > 0)) {
            vec.vx = 0;
        }
        if ((nextY < move.minY && vec.vy < 0) || (nextY > move.maxY && vec.vy > 0)) {
            vec.vy = 0;
        }
        return false;
    }
}
