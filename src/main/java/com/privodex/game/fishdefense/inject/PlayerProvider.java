/*
 * Guice provider that lazily builds one AnimationCache and gives every caller the same instance.
 * init swaps in a fresh cache, and reset drops it.
 */
package com.privodex.game.fishdefense.inject;

import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.privodex.game.fishdefense.factory.AnimationCache;

@Singleton
public class PlayerProvider implements Provider<AnimationCache> {
    AnimationCache player;

    @Override
    public AnimationCache get() {
        return getPlayer();
    }

    public AnimationCache getPlayer() {
        if (player == null) {
            player = new AnimationCache();
        }
        return player;
    }

    /**
     * Builds a new AnimationCache, which get() and getPlayer() then return.
     */
    public void init() {
        player = new AnimationCache();
    }

    /**
     * After reset, the next get() or getPlayer() builds a new AnimationCache, while code holding
     * the old one keeps it.
     */
    public void reset() {
        player = null;
    }
}
