/*
 * Starts the whole game through GameStarter and checks where the start leads. The tank scene must
 * be the started screen, with fish in the profile. On a first start the welcome tutorial must show
 * and then close after the wait and three taps. Its seen flag must be written to the saved profile
 * so that GuideState reports it.
 */
package com.privodex.game.fishdefense.factory;

import static com.privodex.game.fishdefense.GameStarter.click;
import static com.privodex.game.fishdefense.GameStarter.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.privodex.game.fishdefense.GameStarter;
import com.privodex.game.fishdefense.hud.TutorialDialog;
import com.privodex.game.fishdefense.model.PlayerData;
import com.privodex.game.fishdefense.platform.Platform;

public class GameStartTest {
    @Test
    public void logoAndLoadingLeadToTheTankScreenWithANewProfile() throws Exception {
        FishDefenseGame game = GameStarter.start();

        assertTrue(FishDefenseGame.isActive());
        assertSame(game.getEducationScene(), GameStarter.startedScene);
        assertTrue(game.levelData.tank.fishList.size > 0);
    }

    @Test
    public void theWelcomeShowsOnTheFirstStartAndItsSavedFlagKeepsItFromTheNext() throws Exception {
        FishDefenseGame game = GameStarter.start();
        TutorialDialog welcome = null;
        for (Actor actor : game.getEducationScene().getActors()) {
            if (actor instanceof TutorialDialog) welcome = (TutorialDialog) actor;
        }
        assertNotNull("the welcome is up", welcome);
        assertTrue(shows(welcome, "Welcome to your fish tank!"));

        // Taps go on once the wait is over: two more lines, then it closes.
        game.getEducationScene().act(8.1f);
        for (int i = 0; i < 3; i++) {
            // Each tap goes to the dialog's first child.
            click(welcome.getChildren().first());
        }
        // With no parent, the dialog was removed from the scene after the third tap.
        assertNull(welcome.getParent());

        File save = new File(Platform.dataDir, "profile_defense.dat");
        // The old save is deleted, so the file existing below proves this save ran.
        save.delete();
        // Calling a with 1002 on the screen manager is what causes the save; frames run until the
        // file appears, up to 30.
        game.getScreenManager().a(1002, null);
        for (int i = 0; i < 30 && !save.exists(); i++) {
            GameStarter.frame();
        }
        // Only the userInfo object of the saved JSON is read, as PlayerData.
        PlayerData saved = new Json().readValue(PlayerData.class, new JsonReader().parse(Files.readString(save.toPath())).get("userInfo"));
        // Bit 1 of tutorialFlags marks the welcome as seen.
        assertEquals(1, saved.tutorialFlags & 1);
        // The next start reads this flag into GuideState, and startGame asks it before the welcome.
        GuideState.setGuideState(saved.tutorialFlags);
        assertTrue(GuideState.hasGuideFlag(1));
    }
}
