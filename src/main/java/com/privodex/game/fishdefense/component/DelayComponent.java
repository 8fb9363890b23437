package com.privodex.game.fishdefense.component;

import com.b.b_2;

public class DelayComponent implements b_2 {

    public float delay;

    @Override
    public void reset() {
        delay = 0;
    }
}
