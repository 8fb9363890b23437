package com.privodex.game.fishdefense.inject;

import com.privodex.game.fishdefense.factory.AnimationCache;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.SoundManager;

/**
 * Each factory type is paired with the provider class whose getter creates and caches it.
 */
public class GameModule extends com.google.b.a_2 {
    @Override
    protected void a() {
        a(GameAssets.class).a(CoreProvider.class);
        a(AnimationCache.class).a(PlayerProvider.class);
        a(SoundManager.class).a(CounterProvider.class);
    }
}
