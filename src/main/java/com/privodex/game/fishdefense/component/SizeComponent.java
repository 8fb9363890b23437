package com.privodex.game.fishdefense.component;

import com.b.b_2;

public class SizeComponent implements b_2 {
    public float width;
    public float height;

    /**
     * Width and height survive reset.
     */
    @Override
    public void reset() {

    }
}
