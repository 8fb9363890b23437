/*
 * Binds GameAssets, AnimationCache and SoundManager to their caching providers. Each provider is
 * @Singleton, so every injection of a type gets the same cached instance until that provider
 * resets or replaces it.
 */
package com.privodex.game.fishdefense.inject;

import com.privodex.game.fishdefense.factory.AnimationCache;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.SoundManager;

public class GameModule extends com.google.inject.AbstractModule {
    @Override
    protected void configure() {
        bind(GameAssets.class).toProvider(CoreProvider.class);
        bind(AnimationCache.class).toProvider(PlayerProvider.class);
        bind(SoundManager.class).toProvider(CounterProvider.class);
    }
}
