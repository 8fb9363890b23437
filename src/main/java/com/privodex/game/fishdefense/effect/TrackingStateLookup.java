/*
 * Returns a new tracking state for the name "tracking_state", and null for any other name,
 * including null.
 */
package com.privodex.game.fishdefense.effect;

import com.privodex.game.fishdefense.behavior.BaseState;
import com.privodex.game.fishdefense.behavior.StateFactory;

public class TrackingStateLookup {
    public static BaseState lookup(String name) {
        if ("tracking_state".equals(name))
            return StateFactory.createTracking();
        return null;
    }
}
