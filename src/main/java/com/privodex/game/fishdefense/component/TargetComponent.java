package com.privodex.game.fishdefense.component;

import com.b.b_2;
import com.privodex.game.fishdefense.effect.TrailBuilder;

public class TargetComponent implements b_2 {

    public TrailBuilder trail;

    @Override
    public void reset() {
        // Drops the trail reference only.
        trail = null;
    }
}
