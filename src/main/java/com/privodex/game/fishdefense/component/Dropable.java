package com.privodex.game.fishdefense.component;

import com.ecs.Component;

/**
 * Drops periodically: every dropInterval it sends a drop of type (1 drops, 2 charges) with the ids
 * slot1 and slot2 (-1 for none).
 */
public class Dropable implements Component {
    public float dropInterval;
    public float elapsed;
    public int type;
    public int slot1 = -1;
    public int slot2 = -1;
    public float accumulated;
    public float amount;

    @Override
    public void reset() {
        dropInterval = elapsed = accumulated = amount = 0;
        type = 0;
        slot1 = slot2 = -1;
    }
}
