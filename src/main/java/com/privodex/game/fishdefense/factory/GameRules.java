package com.privodex.game.fishdefense.factory;

import com.privodex.game.util.Counter;

/**
 * Battle rules shared by the whole game. Stars above starThreshold let the player place a
 * defender; at the threshold the star buttons lock.
 */
class GameRules {
    static final Counter starThreshold = new Counter(0);
}
