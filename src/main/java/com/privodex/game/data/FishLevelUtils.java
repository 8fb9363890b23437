package com.privodex.game.data;

import com.privodex.game.fishdefense.factory.FishConfigs;
import com.core.app.service.ServiceLocator;

/**
 * Loads the fish level tables once, at start, before a screen needs them.
 */
public class FishLevelUtils {
    public static void load() {
        ServiceLocator.getInstance().get(FishConfigs.class);
    }
}
