package com.privodex.game.fishdefense.component;

import com.b.b_2;

public class ProgressComponent implements b_2 {
    public Object owner;

    public int count;

    public int maxCount;

    public int phase;

    public int level;

    public int step;

    public float elapsed;

    public float fraction;

    @Override
    public void reset() {
        // count is not cleared here and keeps its last value.
        owner = null;
        maxCount = 0;
        phase = 0;
        level = 0;
        step = 0;
        elapsed = 0;
        fraction = 0;
    }
}
