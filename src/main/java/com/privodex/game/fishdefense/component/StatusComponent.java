/*
 * Holds a status effect's priority, stacks, timing and strength, and a hit shape with its size,
 * range and flags.
 */
package com.privodex.game.fishdefense.component;

import com.ecs.Component;

public class StatusComponent implements Component {

    public int priority;

    public int stacks;

    public float duration;


    public float elapsed;

    public float strength;

    public boolean active;

    public float width, height, radius;

    /**
     * Hit shape: 1 circle, 2 rectangle.
     */
    public int type;

    public int zIndex;

    public float range, timeout;

    public boolean triggered, disabled, special;

    public StatusComponent() {
        // Stacks start at 1, the value reset also restores.
        stacks = 1;
        priority = 0;
    }


    public float getRadius() {
        return radius;
    }

    /**
     * Everything except duration goes back to its start value, with stacks at 1 and the rest zero
     * or false.
     */
    @Override
    public void reset() {
        // duration survives reset.
        elapsed = 0;
        strength = 0;
        stacks = 1;
        priority = 0;
        active = false;
        width = height = radius = range = timeout = 0;
        type = zIndex = 0;
        triggered = disabled = special = false;
    }
}
