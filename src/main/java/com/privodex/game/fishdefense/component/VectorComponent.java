/*
 * Holds a velocity, a z value, a rotation speed and a direction. clear, stop, setZero and reset
 * all set these five fields to zero.
 */
package com.privodex.game.fishdefense.component;

import com.ecs.Component;

public class VectorComponent implements Component {
    public float vx;
    public float vy;
    public float z;
    public float rotationSpeed;
    public int direction;

    public void clear() {
        vx = vy = z = rotationSpeed = 0;
        direction = 0;
    }

    public void stop() { clear(); }

    public void setZero() { clear(); }

    @Override
    public void reset() {
        vx = vy = z = rotationSpeed = 0;
        direction = 0;
    }
}
