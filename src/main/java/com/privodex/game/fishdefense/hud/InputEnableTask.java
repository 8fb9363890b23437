/*
 * Runnable that turns input on through GamePreferences.setInputEnabled(true) each time it runs.
 */
package com.privodex.game.fishdefense.hud;

import com.privodex.game.fishdefense.GamePreferences;

class InputEnableTask implements Runnable {
    final BattleLayer owner;

    InputEnableTask(BattleLayer battlelayer) {
        owner = battlelayer;
    }
    public void run() {
        GamePreferences.setInputEnabled(true);
    }
}
