/*
 * Holds progress counters, timing and reward data for one owner.
 */
package com.privodex.game.fishdefense.component;

import com.ecs.Component;

public class ProgressComponent implements Component {
    public Object owner;

    public int count;

    public int maxCount;

    public int phase;

    public int level;

    public int step;

    public float elapsed;

    public float fraction;

    public int kind;
    public int rewardId;
    public int itemId;
    public Object data;
    public int value;
    public float amount;
    public float duration;
    public float subValue;

    /**
     * count is not cleared here, so it carries over to the next use.
     */
    @Override
    public void reset() {
        owner = null;
        maxCount = 0;
        phase = 0;
        level = 0;
        step = 0;
        elapsed = 0;
        fraction = 0;
        kind = rewardId = itemId = value = 0;
        data = null;
        amount = duration = subValue = 0;
    }
}
