/*
 * Tests of saving and loading the profile around the shared started game. While the game is
 * paused, the loop's background advance steps game time and writes the save file. A save written
 * on request is read back by a new Profile with the same money, fish and mission result. A save
 * path that cannot be read makes the Profile constructor throw instead of starting a new profile.
 * Each test first deletes profile_defense.dat or points Platform.dataDir at a fresh folder, so the
 * file it checks is its own.
 */
package com.privodex.game.fishdefense.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.privodex.game.fishdefense.GameStarter;
import com.privodex.game.fishdefense.platform.Platform;

public class ProfileJobsTest {

    @Test
    public void inTheBackgroundTheServiceLoopAdvancesTheGameAndSavesIt() throws Exception {
        FishDefenseGame game = GameStarter.start();
        File save = new File(Platform.dataDir, "profile_defense.dat");
        save.delete();

        // Paused first, so FishDefenseGame.isActive is false while the loop runs its passes.
        game.pause();
        assertFalse(FishDefenseGame.isActive());
        // The service's loop: 20 steps of 0.04 s a pass, 80 passes are 64 s of game time.
        for (int i = 0; i < 80; i++) {
            GameStarter.loop.advance(20, true);
        }
        game.resume();

        assertTrue(FishDefenseGame.isActive());
        // A save file after resume shows that the background passes wrote the profile.
        assertTrue(save.exists());
    }

    @Test
    public void aSavedProfileLoadsOnTheNextStartWithTheSameCoinsFishAndResults() throws Exception {
        FishDefenseGame game = GameStarter.start();
        Profile profile = game.levelData;
        profile.tank.money.set(1234);
        // Mission 1 with score 700 and 2 stars; the last two arguments are not checked below.
        profile.updateMission(1, 700, 2, 30, 50);

        File save = new File(Platform.dataDir, "profile_defense.dat");
        save.delete();
        // Asks for a save and runs frames until the file exists, up to 300.
        game.getScreenManager().a(1002, null);
        for (int i = 0; i < 300 && !save.exists(); i++) {
            GameStarter.frame();
        }
        // A new Profile reads the save in Platform.dataDir when it is constructed.
        Profile loaded = new Profile();

        assertEquals(1234, loaded.tank.money.get());
        assertEquals(profile.tank.fishList.size, loaded.tank.fishList.size);
        assertEquals(profile.tank.fishList.first().category, loaded.tank.fishList.first().category);
        assertEquals(2, loaded.missionResults.get(1).stars);
        assertEquals(700, loaded.missionResults.get(1).score);
    }

    @Test
    public void aSaveThatCannotBeReadStopsTheLoadInsteadOfStartingAfresh() throws Exception {
        GameStarter.start();
        File dataDir = Platform.dataDir;
        Platform.dataDir = Files.createTempDirectory("profile").toFile();
        // A folder where the save is: it exists, and reading it fails.
        new File(Platform.dataDir, "profile_defense.dat").mkdir();
        try {
            // Construction must throw, because the save path exists but is a folder.
            new Profile();
            fail("an unreadable save was taken for a new profile");
        } catch (RuntimeException expected) {
        } finally {
            // The game's data folder is restored whatever happens, so later tests use the game's
            // save.
            Platform.dataDir = dataDir;
        }
    }
}
