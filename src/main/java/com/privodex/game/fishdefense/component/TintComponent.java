package com.privodex.game.fishdefense.component;

import com.b.b_2;

public class TintComponent implements b_2 {

    public float hue;

    public float saturation;

    public float alpha;

    @Override
    public void reset() {
        hue = 0;
        saturation = 0;
        // reset makes the tint opaque, while a fresh instance starts with alpha 0.
        alpha = 1f;
    }
}
