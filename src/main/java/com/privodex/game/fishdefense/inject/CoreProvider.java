package com.privodex.game.fishdefense.inject;

import com.google.b.ae;
import com.google.b.ao;
import com.privodex.game.fishdefense.factory.GameAssets;

@ao
public class CoreProvider implements ae {
    GameAssets core;

    @Override
    public Object a() {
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

    public void reset() {
        core = null;
    }
}
