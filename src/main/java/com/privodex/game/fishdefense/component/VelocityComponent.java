package com.privodex.game.fishdefense.component;

import com.ecs.Component;

public class VelocityComponent implements Component {
    /**
     * reset leaves x and y unchanged, so a reused instance keeps its old velocity.
     */
    public float x, y;

    @Override
    public void reset() {

    }
}
