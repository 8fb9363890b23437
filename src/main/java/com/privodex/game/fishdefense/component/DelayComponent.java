/*
 * Holds a delay, a rotation offset and a tick count; reset zeroes all three.
 */
package com.privodex.game.fishdefense.component;

import com.ecs.Component;

public class DelayComponent implements Component {

    public float delay;

    public float rotationOffset;

    public int ticks;

    @Override
    public void reset() {
        delay = 0;
        rotationOffset = 0;
        ticks = 0;
    }
}
