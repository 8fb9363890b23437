package com.privodex.game.fishdefense.component;

import com.ecs.Component;

public class CapacityComponent implements Component {

    /**
     * Seconds left before ExpiringSystem expires the entity.
     */
    public float capacity;

    @Override
    public void reset() {
        // A fresh instance starts at 0. Only reset sets 10.
        capacity = 10;
    }
}
