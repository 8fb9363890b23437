/*
 * Runs as a foreground Android service that keeps the game simulation advancing on a background
 * thread and forwards the game's GameServices calls to the launcher activity. onCreate fills the
 * shared GameHelper fields, fetches the GameLoop from the ServiceLocator and passes this service
 * to it through setOwner. onStartCommand posts an ongoing notification, moves the service to the
 * foreground and starts a GameLoopThread, which reads the controller field. The launcher is set
 * from outside through setLauncher. Until then every forwarding method does nothing, isSignedIn
 * returns false and purchase requests are dropped.
 */
package com.privodex.game.fishdefense.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import com.privodex.game.aqualfish.android.premium.R;
import com.privodex.game.fishdefense.GameServices;
import com.privodex.game.fishdefense.PurchaseCallback;
import com.privodex.game.fishdefense.android.AndroidLauncher;
import com.privodex.game.fishdefense.android.assets.AndroidAssetLoader;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.logic.GameLoop;
import com.core.app.service.ServiceLocator;

public class GameAndroidService extends Service implements GameServices {

    private static boolean running;
    GameLoopThread loopThread;
    GameLoop controller;
    /**
     * Created when the service object is constructed, so it is bound to that thread's Looper.
     */
    private Handler handler = new Handler();

    AndroidLauncher launcher;

    private NotificationManager notificationManager;

    private PendingIntent pendingIntent;

    private Notification notification;

    public void setLauncher(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Returned from onBind for every binding; it wraps this service.
     */
    private final IBinder binder = new ServiceBinder(this);

    @Override
    public void onCreate() {
        super.onCreate();
        // The GameHelper fields are static, so they are filled only once per process, on the first
        // create while game is still null.
        if (GameHelper.game == null) {
            GameHelper.game = new AndroidAssetLoader(getAssets());
            GameHelper.saveFile = getFilesDir();
            GameHelper.configFile = Environment.getExternalStorageDirectory();
        }
        controller = ServiceLocator.getInstance().get(GameLoop.class);

        // Must run after the lookup above; a missing GameLoop in the locator would fail here with
        // a null controller.
        controller.setOwner(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting stopped only asks the thread to end; it exits after its current step and sleep,
        // which can take up to two seconds.
        running = false;

        if (loopThread != null) {
            loopThread.stopped = true;
        }
        System.out.println("GameAndroidService.onDestroy...");
    }

    /**
     * Any running thread is told to stop before a new one replaces it. The old thread finishes its
     * own step and sleep before it exits.
     */
    public void startGameLoop() {
        if (loopThread != null) {
            loopThread.stopped = true;
        }
        loopThread = new GameLoopThread(this);
        loopThread.start();
    }

    public void stopGameLoop() {
        if (loopThread != null) {
            loopThread.stopped = true;
        }
    }

    @Override
    public void signIn() {
        if (launcher != null) {
            // Forwards to showCoinLeaderboard.
            launcher.showCoinLeaderboard();
        }
    }


    @Override
    public void signOut() {
        if (launcher != null) {
            // Forwards to showAchievements.
            launcher.showAchievements();
        }
    }

    @Override
    public void reportEvent(int id) {
        if (launcher != null) {
            launcher.reportEvent(id);
        }
    }

    @Override
    public void showLeaderboard() {
        if (launcher != null) {
            // Forwards to openRatingPage.
            launcher.openRatingPage();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Creating a channel with an id that already exists does not make a second one, so
        // repeated start commands can run this again.
        notificationManager.createNotificationChannel(new NotificationChannel("game", getString(R.string.app_name),
                NotificationManager.IMPORTANCE_LOW));

        Intent notificationIntent = new Intent(this, AndroidLauncher.class);
        // CLEAR_TOP with SINGLE_TOP makes a tap on the notification return to an existing launcher
        // activity instead of stacking a new one.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notification = new Notification.Builder(this, "game").setSmallIcon(R.drawable.ic_launcher)
                .setTicker(getString(R.string.tip_game_running)).setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.tip_game_running)).setContentIntent(pendingIntent).build();

        notification.flags |= Notification.FLAG_FOREGROUND_SERVICE | Notification.FLAG_NO_CLEAR
                | Notification.FLAG_ONGOING_EVENT;
        // The game loop starts only after the service is in the foreground, and each start command
        // restarts it.
        startForeground(0x15, notification);
        startGameLoop();

        return super.onStartCommand(intent, flags | Service.START_FLAG_REDELIVERY, startId);
    }

    @Override
    public boolean isSignedIn() {
        // Reports the launcher's full-version flag; without a launcher the answer is false.
        return launcher != null ? launcher.isFullVersion() : false;
    }

    @Override
    public void unlockAchievement(String achievementId) {
        if (launcher != null) {
            launcher.unlockAchievement(achievementId);
        }
    }

    @Override
    public void submitScore(int coins) {
        if (launcher != null) {
            launcher.submitCoinsScore(coins);
        }
    }


    @Override
    public void purchase(String sku, String token, PurchaseCallback callback) {
        if (launcher != null) {
            // The purchase runs on the launcher's UI thread, and the token is passed on as the
            // payload. Without a launcher the callback is never called.
            launcher.runOnUiThread(new ServiceUiTask(this, sku, token, callback));
        }
    }
}
