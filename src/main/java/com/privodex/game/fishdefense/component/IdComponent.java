/*
 * Holds an id string and an animation name; reset nulls both.
 */
package com.privodex.game.fishdefense.component;

import com.ecs.Component;

public class IdComponent implements Component {
    public String id;
    public String animationName;

    @Override
    public void reset() {
        id = animationName = null;
    }
}
