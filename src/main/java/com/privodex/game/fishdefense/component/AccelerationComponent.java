package com.privodex.game.fishdefense.component;

import com.ecs.Component;

/**
 * Acceleration per second, with the velocity clamped to min..max on each axis.
 */
public class AccelerationComponent implements Component {
    public float accelerationX, accelerationY;
    public float minX, minY;
    public float maxX, maxY;

    @Override
    public void reset() {
        accelerationX = accelerationY = minX = minY = maxX = maxY = 0;
    }
}
