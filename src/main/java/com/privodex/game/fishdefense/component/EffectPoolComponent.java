/*
 * Maps int keys to Buff objects drawn from a single pool.
 */
package com.privodex.game.fishdefense.component;

import com.ecs.Component;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Pool;

/**
 * Pool of buff components
 */
public class EffectPoolComponent implements Component {
    /**
     * Static, so every instance returns its buffs to the same pool.
     */
    private static Pool<Buff> pool = new BuffPool();
    public IntMap<Buff> buffs = new IntMap<Buff>();

    @Override
    public void reset() {
        // Each buff goes back to the pool before the map is emptied, so the objects can be reused.
        for (Buff v : buffs.values()) {
            pool.free(v);
        }
        buffs.clear();
    }
}
