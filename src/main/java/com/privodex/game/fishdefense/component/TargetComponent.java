/*
 * Holds an optional TrailBuilder; reset drops it.
 */
package com.privodex.game.fishdefense.component;

import com.ecs.Component;
import com.privodex.game.fishdefense.effect.TrailBuilder;

public class TargetComponent implements Component {

    public TrailBuilder trail;

    @Override
    public void reset() {
        trail = null;
    }
}
