package com.privodex.game.fishdefense.component;

import com.b.b_2;

public class TimerComponent implements b_2 {

    public float time;
    public boolean finished;


    @Override
    public void reset() {
        // time keeps its value.
        finished = false;
    }
}
