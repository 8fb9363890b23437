package com.privodex.game.fishdefense.component;

import com.ecs.Component;
import com.ecs.Entity;

/**
 * A chain of hits: x, y is the current point, and a hit comes every interval until count reaches max.
 */
public class ChainAttack implements Component {
    public float x, y;
    public int count;
    public int max;
    public float timer;
    public float interval;
    public float damage;
    public float range;
    public int type;
    public Entity source;

    @Override
    public void reset() {
        x = y = timer = interval = damage = range = 0;
        count = max = type = 0;
        source = null;
    }
}
