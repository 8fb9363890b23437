package com.privodex.game.fishdefense.component;

import com.b.b_2;

public class OffsetComponent implements b_2 {

    /**
     * Offsets survive reset.
     */
    public float offsetX;
    public float offsetY;

    @Override
    public void reset() {

    }
}
