package com.privodex.game.fishdefense.component;

import com.b.b_2;
import com.privodex.game.fishdefense.model.EffectConfig;
import com.privodex.game.util.Counter;

public class SpawnComponent implements b_2 {

    public EffectConfig config;


    public float interval;

    public float elapsed;

    public Counter counter;

    public SpawnComponent() {
        // Created once; reset sets it back to 0. config survives reset.
        counter = new Counter(0);
    }

    @Override
    public void reset() {
        elapsed = interval = 0;
        counter.set(0);
    }
}
