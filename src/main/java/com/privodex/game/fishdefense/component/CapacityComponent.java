package com.privodex.game.fishdefense.component;

import com.ecs.Component;

public class CapacityComponent implements Component {

    public float capacity;

    public float lifetime, duration, value, amount, strength;

    @Override
    public void reset() {
        // A fresh instance starts at 0. Only reset sets 10.
        capacity = 10;
        lifetime = duration = value = amount = strength = 0;
    }
}
