package com.privodex.game.fishdefense.component;

import com.b.b_2;

public class LabelComponent implements b_2 {
    public float timer;
    public float interval;
    public float offsetX;
    public float offsetY;
    public String fontName;
    public String text;

    public LabelComponent() {
        // Set only at construction. reset keeps interval, fontName and text.
        interval = .3f;
    }

    @Override
    public void reset() {
        timer = 0;
        offsetX = 0;
        offsetY = 0;
    }
}
