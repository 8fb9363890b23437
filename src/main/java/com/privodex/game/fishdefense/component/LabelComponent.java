/*
 * Holds a label's text, font, offsets, particle file paths and a timer with its interval.
 */
package com.privodex.game.fishdefense.component;

import com.ecs.Component;

public class LabelComponent implements Component {
    public float timer;
    public float interval;
    public float offsetX;
    public float offsetY;
    public String fontName;
    public String text;
    public String particleFile;
    public String particleDir;

    public LabelComponent() {
        interval = .3f;
    }

    /**
     * Only the timer and offsets are cleared. interval stays at its constructor value of 0.3
     * unless it is changed, and text, font and paths carry over.
     */
    @Override
    public void reset() {
        timer = 0;
        offsetX = 0;
        offsetY = 0;
    }
}
