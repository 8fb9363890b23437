/*
 * Holds scale animation timing and target, and colour animation settings.
 */
package com.privodex.game.fishdefense.component;

import com.ecs.Component;

public class ScaleComponent implements Component {

    public float elapsed;
    public float duration;

    public float targetScale;
    public int count;

    /**
     * Colour animation type and its frequency.
     */
    public int type;
    public float frequency;

    public float scale, amplitude;
    public int repeatCount, steps;

    /**
     * targetScale 1 is set only here; reset keeps targetScale and duration.
     */
    public ScaleComponent() {
        targetScale = 1f;
        count = 1;
    }


    @Override
    public void reset() {
        elapsed = 0;
        count = 1;
        type = repeatCount = steps = 0;
        frequency = scale = amplitude = 0;
    }
}
