package com.privodex.game.fishdefense.component;

import com.b.b_2;

public class RectComponent implements b_2 {
    public float width;
    public float height;

    public float x, y;

    @Override
    public void reset() {
        // Only height is zeroed. width, x and y keep their values.
        height = 0;
    }
}
