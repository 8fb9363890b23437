package com.privodex.game.fishdefense.inject;

import com.google.b.ae;
import com.google.b.ao;
import com.privodex.game.fishdefense.factory.AnimationCache;

@ao
public class PlayerProvider implements ae {
    AnimationCache player;

    @Override
    public Object a() {
        return getPlayer();
    }

    /**
     * Builds AnimationCache on first call and returns that same instance until reset() clears the
     * cache.
     */
    public AnimationCache getPlayer() {
        if (player == null) {
            player = new AnimationCache();
        }
        return player;
    }

    public void reset() {
        player = null;
    }
}
