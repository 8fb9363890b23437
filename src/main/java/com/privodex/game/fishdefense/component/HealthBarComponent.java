package com.privodex.game.fishdefense.component;

import com.b.b_2;
import com.badlogic.gdx.graphics.Color;

public class HealthBarComponent implements b_2 {

    public static final Color[] COLORS = new Color[]{Color.GREEN, Color.YELLOW, Color.valueOf("f142f0ff"), Color.RED,
            Color.CYAN, Color.BLUE};
    public float max;
    public float value;
    public Color color;
    public int width;
    public int height;

    public boolean visible;
    public int colorIndex;

    public float hideTimer;

    public HealthBarComponent() {
        // hideTimer -1 is the starting value that reset also restores.
        color = Color.GREEN;
        width = 50;
        height = 6;
        hideTimer = -1;
    }

    public float getRatio() {
        // A max of 0 yields NaN or infinity. max is not reset.
        return value / max;
    }

    @Override
    public void reset() {
        visible = false;
        value = 0;
        color = Color.GREEN;
        colorIndex = 0;
        height = 6;
        hideTimer = -1;
        width = 50;
    }
}
