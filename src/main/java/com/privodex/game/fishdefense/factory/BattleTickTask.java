/*
 * Advances the battle simulation one update each run, then finishes it once
 * GameState.pendingActions is empty, so the final update still runs before finishing.
 */
package com.privodex.game.fishdefense.factory;

class BattleTickTask implements Runnable
{

    BattleTickTask(FishDefenseGame fishdefensegame)
    {
        game = fishdefensegame;
    }

    @Override
    public void run()
    {
        game.battleScene.getSimulation().update();
        if (GameState.pendingActions.size() == 0)
        {
            game.battleScene.getSimulation().finish();
            return;
        } else
        {
            return;
        }
    }

    final FishDefenseGame game;
}
