/*
 * Holds a rectangle with speed, range, power and factor values.
 */
package com.privodex.game.fishdefense.component;

import com.ecs.Component;

public class RectComponent implements Component {
    public float width;
    public float height;

    public float x, y;

    public float speed, range, power;

    public float energyFactor, speedFactor;

    public float elapsed, duration;

    /**
     * width, x and y are left unchanged; only height and the other values are zeroed.
     */
    @Override
    public void reset() {
        height = 0;
        speed = range = power = energyFactor = speedFactor = elapsed = duration = 0;
    }
}
