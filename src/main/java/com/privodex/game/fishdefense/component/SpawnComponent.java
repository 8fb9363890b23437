/*
 * Holds a spawner's effect config, its interval, elapsed and remaining times, and a counter.
 */
package com.privodex.game.fishdefense.component;

import com.ecs.Component;
import com.privodex.game.fishdefense.model.EffectConfig;
import com.privodex.game.util.Counter;

public class SpawnComponent implements Component {

    public EffectConfig effect;


    public float interval;

    public float elapsed;

    public float remaining;

    public Counter counter;

    public SpawnComponent() {
        // Created once; reset sets it back to 0. effect survives reset.
        counter = new Counter(0);
    }

    @Override
    public void reset() {
        // All three timings go to zero.
        elapsed = interval = remaining = 0;
        counter.set(0);
    }
}
