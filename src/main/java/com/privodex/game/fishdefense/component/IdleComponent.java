package com.privodex.game.fishdefense.component;

import com.b.b_2;

/**
 * Marker component with no data.
 */
public class IdleComponent implements b_2 {
    @Override
    public void reset() {

    }
}
