/*
 * Holds the movement state of an entity: a goal given as a fixed point or as an entity to chase,
 * the time allowed to reach it, speed limits and a bounding box. wander, moveTo and chase each
 * start a new move by resetting elapsed to 0 and setting duration. The bounds default to 0..1280
 * by 0..720 and limit random targets; moveTo clamps only y to them. updatePath can first narrow
 * the y range to the startY..endY line, then wanders and stores the picked point as path.
 */
package com.privodex.game.fishdefense.component;

import com.ecs.Component;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * Moving entity
 */
public class MovementComponent implements Component {

    /**
     * elapsed is restarted by each move method; duration is the time allowed for that move.
     */
    public float elapsed;
    public float duration;

    /**
     * Set only by chase and its aliases. wander, moveTo, clearTarget, stop and reset all clear it.
     */
    public com.ecs.Entity target;

    public float startX;
    public float startY;

    public float targetX;
    public float targetY;

    /**
     * Maximum distance
     */
    public float maxDistance;

    public float smoothing;


    public float speedMultiplier;

    public float speed;
    public float maxSpeed;
    public float maxAccel;
    public float angle;
    public float radius;
    public boolean reached;

    public String pathName;

    // Define bounds
    public float minX, maxX, minY, maxY;

    /**
     * A line set by placements: startY and endY bound y when endY is set.
     */
    public float endY;

    /**
     * The current path point, null until updatePath runs.
     */
    public Vector2 path;

    public float acceleration;
    public float interval;
    public float dragTime;
    public float health;
    public boolean halted;
    public boolean active;

    // Tracking settings from the tracking_object block.
    public float offsetX, offsetY;
    public String turnAnimationName;
    public float approachDistanceLen2;

    public MovementComponent() {
        duration = 3f;
        smoothing = 0.05f;
        speedMultiplier = 1f;
        maxSpeed = maxAccel = 2000;
        maxDistance = 600;
        minX = minY = 0;
        maxX = 1280;
        maxY = 720;
    }

    /**
     * A negative duration makes the overload below pick a random time.
     */
    public void wander() {
        wander(-1);
    }

    /**
     * With a negative duration, a random() of 0.5 gives 4 + 1.5 = 5.5 seconds. The point is
     * uniform inside minX..maxX and minY..maxY.
     */
    public void wander(float duration) {
        reached = false;
        // Disable following
        this.target = null;
        // Set counter
        elapsed = 0;

        // Pick random point
        this.targetX = MathUtils.random(minX, maxX);
        this.targetY = MathUtils.random(minY, maxY);
        // Pick sec between 4 and 7

        this.duration = duration < 0 ? (4 + MathUtils.random() * 3) : duration;
    }

    /**
     * Only y is clamped. With maxY 720, y 800 becomes 720, while x is kept even outside the
     * bounds. reached is left unchanged here.
     */
    public void moveTo(float x, float y, float duration) {
        this.target = null;
        elapsed = 0;

        this.targetX = x;
        this.targetY = y;
        if (targetY < minY) {
            targetY = minY;
        }
        if (targetY > maxY) {
            targetY = maxY;
        }
        this.duration = duration;

    }

    /**
     * targetX and targetY are zeroed, so the goal comes from the entity.
     */
    public void chase(com.ecs.Entity target, float duration) {
        this.target = target;
        this.elapsed = 0;
        this.duration = duration;
        targetX = targetY = 0;
    }

    public void setTarget(com.ecs.Entity target, float duration) { chase(target, duration); }

    public void follow(com.ecs.Entity target, float duration) { chase(target, duration); }

    public void moveTo(com.ecs.Entity target, float duration) { chase(target, duration); }

    /**
     * Goes through moveTo, so the y clamp applies.
     */
    public void setTarget(float x, float y, float duration) { moveTo(x, y, duration); }

    public void clearTarget() {
        target = null;
    }

    public void release() { clearTarget(); }

    public void stop() {
        // Drops the target and counts the current move as done.
        target = null;
        reached = true;
    }

    /**
     * Replaces the multiplier rather than scaling it, and setBoosted overwrites it again.
     */
    public void slowDown(float factor) {
        speedMultiplier = factor;
    }

    public void setHalted(boolean halted) {
        this.halted = halted;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * The narrowing changes minY and maxY for good. With startY 100 and endY 400, every later
     * random y lies in 100..400. Each call stores a new Vector2.
     */
    public void updatePath() {
        // Picks a new point inside the bounds; a line set by startY and endY narrows y first.
        if (endY != 0) {
            minY = startY;
            maxY = endY;
        }
        wander();
        path = new Vector2(targetX, targetY);
    }

    /**
     * A rectangle at (10, 20) of size 100 by 50 gives x 10..110 and y 20..70.
     */
    public void setBounds(Rectangle rect) {
        minX = rect.x;
        minY = rect.y;
        maxX = rect.x + rect.width;
        maxY = rect.y + rect.height;
    }

    public void setBoosted(boolean boosted) {
        if (boosted) {
            // Boosting sets the multiplier to 1.9, and unboosting sets it back to 1, discarding
            // any slowDown factor.
            speedMultiplier = 1.9f;
        } else {
            speedMultiplier = 1f;
        }
    }

    /**
     * Restores the constructor defaults, and also clears the path, target and flags. elapsed, the
     * start and target points, speed, reached, startY, endY and the tracking settings carry over.
     */
    @Override
    public void reset() {
        target = null;
        pathName = null;
        path = null;
        halted = active = false;
        maxSpeed = maxAccel = 2000;
        smoothing = .05f;
        duration = 3f;
        speedMultiplier = 1f;
        angle = 0;
        maxDistance = 600;
        minX = minY = 0;
        maxX = 1280;
        maxY = 720;
    }
}
