package com.privodex.game.fishdefense.component;

import com.ecs.Component;

/**
 * A collected item flying from its start to a target point.
 */
public class FlightData implements Component {
    public float startX, startY;
    public float targetX, targetY;
    public float elapsed, duration;
    public int itemId;
    public int category;
    public int value;

    @Override
    public void reset() {
        startX = startY = targetX = targetY = elapsed = duration = 0;
        itemId = category = value = 0;
    }
}
