package com.privodex.game.fishdefense.component;

import com.b.b_2;

public class BoundsComponent implements b_2 {

    public float x, y;

    /**
     * Empty bounds: min starts at +MAX and max at -MAX, so the first point included sets both.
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
    }
}
