package com.privodex.game.fishdefense.component;

import com.badlogic.gdx.utils.Pool;

/**
 * A timed buff. It ticks every tickInterval (0 means never) and ends once elapsed reaches duration.
 */
public class Buff implements Pool.Poolable {
    public int id;
    public int type;
    public float duration;
    public float elapsed;
    public float tickInterval;
    public float tickElapsed;

    public void update(float delta) {
        elapsed += delta;
        tickElapsed += delta;
    }

    @Override
    public void reset() {
        id = type = 0;
        duration = elapsed = tickInterval = tickElapsed = 0;
    }
}
