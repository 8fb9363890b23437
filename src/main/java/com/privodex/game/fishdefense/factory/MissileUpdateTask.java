/*
 * Runnable that refreshes the UI controller's missile panel each time it runs.
 */
package com.privodex.game.fishdefense.factory;

class MissileUpdateTask implements Runnable
{

    MissileUpdateTask(FishDefenseGame fishdefensegame)
    {
        game = fishdefensegame;
    }

    @Override
    public void run()
    {
        game.uiController.getMissilePanel().refresh();
    }

    final FishDefenseGame game;
}
