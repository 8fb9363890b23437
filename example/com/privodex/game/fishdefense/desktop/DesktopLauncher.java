/*
 * Sets up file access and a save directory under the user's home, builds the game loop and the
 * game with a services owner that does nothing, and drives the loop on its own thread while the
 * window runs. The statics in GameHelper are set before the loop and the game are built. The loop
 * thread and the window share the one GameLoop object.
 */
package com.privodex.game.fishdefense.desktop;

import java.io.File;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.privodex.game.fishdefense.GameServices;
import com.privodex.game.fishdefense.PurchaseCallback;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.logic.GameLoop;

/**
 * Opens the game in a desktop window. It does the device's part and no more: the statics and the
 * game as AndroidLauncher.onCreate sets them up, the loop as GameLoopThread advances it, and a
 * game-services owner that, like GameAndroidService without its launcher, does nothing.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        File dataDir = new File(System.getProperty("user.home"), ".fishdefense");
        dataDir.mkdirs();
        // Lwjgl3Application sets Gdx.files only once it starts, which is after the loop thread is
        // already running, so it is set here by hand. The lambda below reads Gdx.files on each
        // call.
        Gdx.files = new Lwjgl3Files();
        GameHelper.game = path -> Gdx.files.internal(path).read();
        GameHelper.saveFile = dataDir;
        // Save and config data both go to the same directory.
        GameHelper.configFile = dataDir;

        final GameLoop loop = com.c.a.b.a_2.a().a(GameLoop.class);
        // The owner is set before the game is built and before the thread first advances the loop.
        loop.setOwner(new NoServices());
        FishDefenseGame game = new FishDefenseGame(loop);

        Thread thread = new Thread("ActivityGameThread") {
            @Override
            public void run() {
                while (true) {
                    long start = System.currentTimeMillis();
                    loop.advance(1, false);
                    long took = System.currentTimeMillis() - start;
                    // This paces the loop to one tick per 20 ms. For example, an advance that
                    // takes 5 ms is followed by a 15 ms sleep. A tick of 20 ms or more is followed
                    // at once by the next, and lost time is not made up.
                    if (took < 20) {
                        try {
                            sleep(20 - took);
                        } catch (InterruptedException e) {
                            // An interrupt ends the thread.
                            return;
                        }
                    }
                }
            }
        };
        thread.setDaemon(true);
        thread.start();

        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Fish Defense");
        config.setWindowedMode(1280, 720);
        // The constructor blocks until the window closes. After that, System.exit stops the
        // process together with the daemon loop thread.
        new Lwjgl3Application(game, config);
        System.exit(0);
    }

    /**
     * Every call does nothing, isSignedIn is always false, and purchase never calls its callback.
     */
    private static class NoServices implements GameServices {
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
}
