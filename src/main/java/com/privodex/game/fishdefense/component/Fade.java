package com.privodex.game.fishdefense.component;

import com.ecs.Component;

/**
 * Fades the sprite over duration: direction 0 fades out, any other value fades in.
 */
public class Fade implements Component {
    public float elapsed;
    public float duration;
    public int direction;

    @Override
    public void reset() {
        elapsed = duration = 0;
        direction = 0;
    }
}
