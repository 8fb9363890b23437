package com.privodex.game.data;

import com.privodex.game.fishdefense.factory.Profile;
import com.core.app.service.ServiceLocator;

/**
 * Loads the item, store and mission tables and the saved profile once, at start.
 */
public class FishRecipeUtils {
    public static void load() {
        ServiceLocator.getInstance().get(Profile.class);
    }
}
