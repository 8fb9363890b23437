package com.privodex.game.fishdefense.component;

import com.b.b_2;

public class ScaleComponent implements b_2 {

    public float elapsed;
    public float duration;

    public float targetScale;
    public int count;

    public ScaleComponent() {
        targetScale = 1f;
        count = 1;
    }


    @Override
    public void reset() {
        // targetScale and duration survive reset.
        elapsed = 0;
        count = 1;
    }
}
