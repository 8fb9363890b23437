/*
 * Marker component with no data; reset has nothing to clear.
 */
package com.privodex.game.fishdefense.component;

import com.ecs.Component;

public class ActiveComponent implements Component {
    @Override
    public void reset() {

    }
}
