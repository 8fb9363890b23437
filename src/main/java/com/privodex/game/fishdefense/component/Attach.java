package com.privodex.game.fishdefense.component;

import com.ecs.Component;
import com.ecs.Entity;

/**
 * Keeps an entity at an offset from its target.
 */
public class Attach implements Component {
    public Entity target;
    public float offsetX, offsetY;

    @Override
    public void reset() {
        target = null;
        offsetX = offsetY = 0;
    }
}
