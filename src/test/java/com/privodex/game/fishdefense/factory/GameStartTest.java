package com.privodex.game.fishdefense.factory;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.privodex.game.fishdefense.GameStarter;

public class GameStartTest {
    @Test
    public void logoAndLoadingLeadToTheTankScreenWithANewProfile() throws Exception {
        FishDefenseGame game = GameStarter.start();

        assertTrue(FishDefenseGame.isActive());
        assertSame(game.getEducationScene(), GameStarter.startedScene);
        assertTrue(game.levelData.tank.fishList.size > 0);
    }
}
