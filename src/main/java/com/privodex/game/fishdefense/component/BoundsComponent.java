/*
 * Holds a position, a y range, offsets and a min/max box that starts empty.
 */
package com.privodex.game.fishdefense.component;

import com.ecs.Component;

public class BoundsComponent implements Component {

    public float x, y;

    public float startY, endY, offsetX, offsetY;

    /**
     * Min starts at the largest float and max at the most negative, so the first point folded in
     * sets both. Reset restores this.
     */
    public float minX = Float.MAX_VALUE;
    public float minY = Float.MAX_VALUE;
    public float maxX = -Float.MAX_VALUE;
    public float maxY = -Float.MAX_VALUE;

    @Override
    public void reset() {
        minX = minY = Float.MAX_VALUE;
        maxX = maxY = -Float.MAX_VALUE;
        x = y = 0;
        startY = endY = offsetX = offsetY = 0;
    }
}
