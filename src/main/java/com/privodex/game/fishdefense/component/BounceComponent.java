package com.privodex.game.fishdefense.component;

import com.ecs.Component;

/**
 * Bounces done so far and the most allowed.
 */
public class BounceComponent implements Component {
    public int count;
    public int max;

    @Override
    public void reset() {
        count = max = 0;
    }
}
