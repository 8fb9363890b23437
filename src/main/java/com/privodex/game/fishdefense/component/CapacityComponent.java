package com.privodex.game.fishdefense.component;

import com.b.b_2;

public class CapacityComponent implements b_2 {

    public float capacity;

    @Override
    public void reset() {
        // A fresh instance starts at 0. Only reset sets 10.
        capacity = 10;
    }
}
