package com.privodex.game.fishdefense.component;

import com.ecs.Component;

public class VelocityComponent implements Component {
    /**
     * reset clears x and y, so a reused instance starts with no velocity.
     */
    public float x, y;

    @Override
    public void reset() {
        x = 0;
        y = 0;
    }
}
