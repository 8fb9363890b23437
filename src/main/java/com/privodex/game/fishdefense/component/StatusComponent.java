package com.privodex.game.fishdefense.component;

import com.b.b_2;

public class StatusComponent implements b_2 {

    public int priority;

    public int stacks;

    public float duration;


    public float elapsed;

    public float strength;

    public boolean active;

    public StatusComponent() {
        stacks = 1;
        priority = 0;
    }


    @Override
    public void reset() {
        // duration, elapsed and strength survive reset.
        stacks = 1;
        priority = 0;
        active = false;
    }
}
