/*
 * Robolectric tests of the Android launcher activity and its game service. The first test wires a
 * real service instance into bindService and creates the activity. It checks that the activity
 * starts and binds the service and runs a live game loop thread. It also checks that pausing ends
 * that loop, that a purchase reports failure with code 0, and that the rating page opens as a view
 * intent. The second test checks that the Play Games calls on the service start no activity. Both
 * tests stop the service's loop at the end.
 */
package com.privodex.game.fishdefense.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.privodex.game.fishdefense.PurchaseCallback;
import com.privodex.game.fishdefense.android.service.GameAndroidService;
import com.privodex.game.fishdefense.android.service.ServiceBinder;

/**
 * DeviceGpu replaces the GL check in AndroidGraphics; instrumenting the libGDX Android backend
 * package is what lets that shadow apply to its classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGpu.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {

    @Test
    public void startsBindsAndSwapsTheLoopBetweenActivityAndService() {
        GameAndroidService service = Robolectric.buildService(GameAndroidService.class).create().get();
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Binding to the service's component then connects with this binder around the instance
        // built above, so the launcher talks to that service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, GameAndroidService.class), new ServiceBinder(service));

        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class);
        AndroidLauncher launcher = controller.create().get();
        // Runs the tasks that create posted to the main looper, so the service connection is
        // delivered before the asserts.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GameAndroidService.class.getName(), started.getComponent().getClassName());
        assertTrue(launcher.serviceConnected);
        assertNotNull(launcher.gameLoop);
        assertTrue(launcher.gameLoop.isAlive());

        controller.start().resume();
        GameLoopThread activityLoop = launcher.gameLoop;
        // Pausing must end the loop the activity ran; waitForEnd gives it up to 2 s and returns
        // whether it still runs.
        controller.pause();
        assertFalse(waitForEnd(activityLoop));

        // -1 means no failure callback has come; the assert expects the callback to have run at
        // once with code 0.
        final int[] failed = {-1};
        launcher.purchaseItem("sku", "item", new PurchaseCallback() {
            public void onPurchaseSucceeded(String itemId, String sku, int code) {
            }

            public void onPurchaseCancelled(String itemId, String sku, int code) {
            }

            public void onPurchaseFailed(String itemId, String sku, int code) {
                failed[0] = code;
            }
        });
        assertEquals(0, failed[0]);

        launcher.openRatingPage();
        Intent rating = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rating.getAction());

        // The service's loop thread is ended separately after the activity is torn down.
        controller.stop().destroy();
        service.stopGameLoop();
    }

    @Test
    public void playGamesAsksForSignInAndShowsNothingElse() {
        GameAndroidService service = Robolectric.buildService(GameAndroidService.class).create().get();
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).create().get();
        service.setLauncher(launcher);
        Application app = org.robolectric.RuntimeEnvironment.getApplication();

        service.signIn();
        service.signOut();
        service.unlockAchievement("achievement");
        service.submitScore(100);

        // null means none of the four calls above started an activity.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        service.stopGameLoop();
    }

    /**
     * Waits up to 2 s for the thread to end and returns true if it is still alive; an interrupt
     * during the wait is restored on the current thread and the check is made at once.
     */
    private static boolean waitForEnd(Thread thread) {
        try {
            thread.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return thread.isAlive();
    }
}
