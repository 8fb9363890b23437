package com.privodex.game.fishdefense.component;

import com.ecs.Component;

public class TintComponent implements Component {

    public float hue;

    public float saturation;

    public float alpha;

    /**
     * Scale driven between minScale and maxScale at scaleRate per second.
     */
    public float minScale, maxScale, scaleRate;

    @Override
    public void reset() {
        hue = 0;
        saturation = 0;
        // reset makes the tint opaque, while a fresh instance starts with alpha 0.
        alpha = 1f;
        minScale = maxScale = scaleRate = 0;
    }
}
