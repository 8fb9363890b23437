/*
 * Holds the state of a health bar: max and current value, colour, size, visibility timing, offset,
 * alpha, flip and progress.
 */
package com.privodex.game.fishdefense.component;

import com.ecs.Component;
import com.badlogic.gdx.graphics.Color;

public class HealthBarComponent implements Component {

    /**
     * Static and shared by all instances. Each entry is a library Color constant except one, which
     * is parsed from a hex string.
     */
    public static final Color[] palette = new Color[]{Color.GREEN, Color.YELLOW, Color.valueOf("f142f0ff"), Color.RED,
            Color.CYAN, Color.BLUE};
    public float max;
    public float value;
    public Color color;
    public int width;
    public int height;

    public boolean visible;
    public int colorIndex;

    public float visibleTime;

    public float offsetY;
    public float alpha = 1;
    public boolean flipped;
    public float progress;

    public HealthBarComponent() {
        // visibleTime -1 is the starting value that reset also restores.
        color = Color.GREEN;
        width = 50;
        height = 6;
        visibleTime = -1;
    }

    /**
     * value 25 with max 100 gives 0.25; a max of 0 gives NaN or infinity.
     */
    public float getRatio() {
        return value / max;
    }

    /**
     * Restores the constructor defaults for colour, size and visibleTime. max is left unchanged.
     */
    @Override
    public void reset() {
        visible = false;
        value = 0;
        color = Color.GREEN;
        colorIndex = 0;
        height = 6;
        visibleTime = -1;
        width = 50;
        offsetY = progress = 0;
        alpha = 1;
        flipped = false;
    }
}
