package com.privodex.game.fishdefense;

import java.io.File;
import java.nio.file.Files;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.logic.GameLoop;
import com.privodex.game.fishdefense.platform.Platform;
import com.core.app.service.ServiceLocator;

/**
 * Starts the game under the headless backend the way AndroidLauncher.onCreate and the loop
 * threads do, and runs its frames until the tank screen is up.
 */
public final class GameStarter {
    public static FishDefenseGame game;
    public static GameLoop loop;
    public static File dataDir;
    /** The scene the director showed when the start was done. */
    public static Object startedScene;

    /** The device's game services as GameAndroidService gives them without a launcher: nothing happens. */
    public static final GameServices services = new NoServices();

    /** Game services that do nothing; tests override what their job needs. */
    public static class NoServices implements GameServices {
        public void signIn() {
        }

        public void submitScore(int score) {
        }

        public void unlockAchievement(String id) {
        }

        public void purchase(String sku, String token, PurchaseCallback callback) {
        }

        public void signOut() {
        }

        public void reportEvent(int id) {
        }

        public void showLeaderboard() {
        }

        public boolean isSignedIn() {
            return false;
        }
    }

    private GameStarter() {
    }

    public static synchronized FishDefenseGame start() throws Exception {
        if (game != null) {
            // A test that builds its own GameEngine points ComponentMappers at that engine's world.
            ComponentMappers.mapComponents(loop.clock.world);
            return game;
        }
        HeadlessTestSupport.boot();
        // The device's screen, at the size the scenes are laid out for, so that touches unproject.
        Gdx.graphics = new MockGraphics() {
            public int getWidth() {
                return 1280;
            }

            public int getHeight() {
                return 720;
            }
        };
        dataDir = Files.createTempDirectory("fishdefense").toFile();
        GameHelper.game = path -> Gdx.files.internal(path).read();
        GameHelper.saveFile = dataDir;
        GameHelper.configFile = dataDir;
        Platform.dataDir = dataDir;
        loop = ServiceLocator.getInstance().get(GameLoop.class);
        ComponentMappers.mapComponents(loop.clock.world);
        loop.setOwner(services);
        game = new FishDefenseGame(loop);
        game.create();
        for (int i = 0; i < 600 && !FishDefenseGame.isActive(); i++) {
            frame();
        }
        startedScene = game.getScreenManager().b();
        return game;
    }

    /** One frame of about 16 ms: the loop's step and the render pass. */
    public static void frame() throws InterruptedException {
        Thread.sleep(16);
        ((MockGraphics) Gdx.graphics).updateTime();
        loop.advance(1, false);
        game.render();
    }

    /** True when the group or one of its children shows a label with this text. */
    public static boolean shows(Group group, String text) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) return true;
            if (actor instanceof Group && shows((Group) actor, text)) return true;
        }
        return false;
    }

    /** A finger down and up on the middle of the actor. */
    public static void click(Actor actor) {
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(actor.getStage());
            event.setStageX(at.x);
            event.setStageY(at.y);
            actor.fire(event);
        }
    }
}
