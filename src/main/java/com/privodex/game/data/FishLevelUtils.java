package com.privodex.game.data;

import com.privodex.game.fishdefense.factory.FishConfigs;

/**
 * Loads the fish level tables once, at start, before a screen needs them.
 */
public class FishLevelUtils {
    public static void load() {
        com.c.a.b.a_2.a().a(FishConfigs.class);
    }
}
