package com.privodex.game.fishdefense.component;

import com.b.b_2;

public class VectorComponent implements b_2 {
    public float x;
    public float y;
    public float z;

    public void clear() {
        // Same effect as reset.
        x = y = z = 0;
    }

    @Override
    public void reset() {
        x = y = z = 0;
    }
}
