/*
 * Holds an x/y offset; reset leaves both values as they are.
 */
package com.privodex.game.fishdefense.component;

import com.ecs.Component;

public class OffsetComponent implements Component {

    public float x;
    public float y;

    @Override
    public void reset() {

    }
}
