/*
 * Holds cooldown timing, charge, counts and attack parameters for one entity.
 */
package com.privodex.game.fishdefense.component;

import com.ecs.Component;

public class CooldownComponent implements Component {

    public float elapsed;

    public float duration;

    public boolean ready;

    public int count;


    public int index;

    public int maxCount;

    public float rate;

    public float charge;

    public float cooldown;

    public Object target;

    public float maxCooldown;

    public float randomRange;

    public boolean paused;

    /**
     * Attack parameters: missile id, damage, attack type and attack target.
     */
    public int id;
    public float offset;
    public int action;
    public int kind;

    public CooldownComponent() {
        // Duration 3 is set only here. Reset leaves it, along with maxCount, rate, cooldown,
        // maxCooldown and randomRange.
        duration = 3;
        count = 0;

    }

    /**
     * Clears only the run state. The attack parameters id, offset, action and kind carry over to
     * the next use.
     */
    @Override
    public void reset() {
        target = null;
        charge = 0;
        elapsed = 0;
        ready = false;
        index = 0;
        count = 0;
        paused = false;
    }
}
