package com.privodex.game.fishdefense.component;

import com.b.b_2;

public class VelocityComponent implements b_2 {
    /**
     * reset leaves dx and dy unchanged, so a reused instance keeps its old velocity.
     */
    public float dx, dy;

    @Override
    public void reset() {

    }
}
