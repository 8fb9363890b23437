package com.privodex.game.fishdefense.component;

import com.ecs.Component;

public class SizeComponent implements Component {
    public float width;
    public float height;

    /**
     * Healing: rate per second and the amount still to heal.
     */
    public float rate, remaining;

    public int kind, amount;

    /**
     * Width and height survive reset.
     */
    @Override
    public void reset() {
        rate = remaining = 0;
        kind = amount = 0;
    }
}
