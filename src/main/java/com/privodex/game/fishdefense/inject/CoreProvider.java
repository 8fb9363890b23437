package com.privodex.game.fishdefense.inject;

import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.privodex.game.fishdefense.factory.GameAssets;

@Singleton
public class CoreProvider implements Provider<GameAssets> {
    GameAssets core;

    @Override
    public GameAssets get() {
        return getCore();
    }

    /**
     * Builds GameAssets on first call and returns that same instance until reset() clears it.
     */
    public GameAssets getCore() {
        if (core == null) {
            core = new GameAssets();
        }
        return core;
    }

    /**
     * Builds a new GameAssets, which get() and getCore() then return; create() calls it once the
     * graphics context exists.
     */
    public void init() {
        core = new GameAssets();
    }

    public void reset() {
        core = null;
    }
}
