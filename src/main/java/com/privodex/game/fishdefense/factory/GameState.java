package com.privodex.game.fishdefense.factory;

import java.util.ArrayList;
import java.util.List;

/**
 * Battle actions still waiting to run. BattleTickTask finishes the battle simulation's step only
 * once this is empty.
 */
class GameState {
    static final List<Runnable> pendingActions = new ArrayList<Runnable>();
}
