package com.privodex.game.fishdefense.component;

import com.b.b_2;

public class CooldownComponent implements b_2 {

    public float elapsed;

    public float duration;

    public boolean ready;

    public int count;


    public int index;

    public int maxCount;

    public float rate;

    public float charge;

    public float cooldown;

    public Object target;

    public CooldownComponent() {
        // A duration of 3 is set only at construction. reset keeps duration, rate, maxCount and
        // cooldown.
        duration = 3;
        count = 0;

    }

    @Override
    public void reset() {
        target = null;
        charge = 0;
        elapsed = 0;
        ready = false;
        index = 0;
        count = 0;
    }
}
