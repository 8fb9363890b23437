/*
 * Holds a timer, a triggered flag and a radius; reset leaves radius unchanged.
 */
package com.privodex.game.fishdefense.component;

import com.ecs.Component;

public class TimerComponent implements Component {

    public float time;
    public boolean triggered;

    public float radius;


    @Override
    public void reset() {
        // time restarts from zero.
        time = 0;
        triggered = false;
    }
}
