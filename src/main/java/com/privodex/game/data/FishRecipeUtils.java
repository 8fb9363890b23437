package com.privodex.game.data;

import com.privodex.game.fishdefense.factory.Profile;

/**
 * Loads the item, store and mission tables and the saved profile once, at start.
 */
public class FishRecipeUtils {
    public static void load() {
        com.c.a.b.a_2.a().a(Profile.class);
    }
}
