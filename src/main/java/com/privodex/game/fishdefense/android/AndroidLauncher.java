/*
 * Android entry activity that boots the libGDX game and wires platform services around it.
 * onCreate sets GameHelper's loader and directories once, starts and binds GameAndroidService,
 * creates gamesClient and starts billing setup. It then initializes FishDefenseGame with the
 * GameLoop from ServiceLocator. Lifecycle callbacks hand game updates between a GameLoopThread
 * owned here and the service's loop. Purchases go through billingHelper, and leaderboard and
 * achievement calls through gamesClient, several falling back to requestSignIn.
 */
package com.privodex.game.fishdefense.android;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.privodex.game.aqualfish.android.premium.R;
import com.privodex.game.fishdefense.PurchaseCallback;
import com.privodex.game.fishdefense.android.assets.AndroidAssetLoader;
import com.privodex.game.fishdefense.android.billing.BillingHelper;
import com.privodex.game.fishdefense.android.billing.BillingSetupListener;
import com.privodex.game.fishdefense.android.billing.OnPurchaseFinishedListener;
import com.privodex.game.fishdefense.android.service.GameAndroidService;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.logic.GameLoop;
import com.core.app.service.ServiceLocator;

public class AndroidLauncher extends AndroidApplication implements com.google.a.a.a.c_2 {

	com.google.a.a.a.a_2 gamesClient;
	
	FishDefenseGame game;
	
	/**
	 * The same GameLoop instance is passed to FishDefenseGame and to every GameLoopThread created
	 * here.
	 */
	GameLoop gameServices;
	
	/**
	 * Set true by GameServiceConnection after binding; until then onPause and onResume leave both
	 * loops untouched.
	 */
	boolean serviceConnected;
	
	GameAndroidService gameService;
	
	/**
	 * Replaced with a new instance on each resume or reconnect, because a Thread that has been
	 * started cannot be started again.
	 */
	GameLoopThread gameLoop;
	
	BillingHelper billingHelper;

	/**
	 * Starts true so purchases fail immediately until BillingStateListener records a successful
	 * setup.
	 */
	boolean billingUnavailable = true;
	
	private ServiceConnection serviceConnection = new GameServiceConnection(this);
	
	/**
	 * BillingStateListener stores the setup result in billingUnavailable, which purchaseItem
	 * checks before launching any flow.
	 */
	private void setupBilling() {
		billingHelper = new BillingHelper(this, "YOUR_BILLING_PUBLIC_KEY");
		BillingSetupListener listener = new BillingStateListener(this);
			    
	    // enable debug logging
	    billingHelper.setDebugLogging(true);
			    
	    // start billing setup
	    billingHelper.startSetup(listener);
	}

	/**
	 * Submits to the leaderboard named by the string resource only when gamesClient.c() is true;
	 * otherwise the score is dropped.
	 */
	public void submitCoinsScore(int result) {
		if (gamesClient.c()) {
			com.google.android.gms.games.c_2.j.a(gamesClient.b(),
					getString(R.string.leaderboard_coins_ranking), result);
		}
	}

	/**
	 * When gamesClient.c() is false, this asks for sign-in unless gamesClient.d() is true; the
	 * achievement is not kept for a later retry.
	 */
	public void unlockAchievement(String id) {
		if (gamesClient.c()) {
			com.google.android.gms.games.c_2.g.a(gamesClient.b(), id);
		} else if (!gamesClient.d()) {
			requestSignIn();
		}
	}
	
	/**
	 * With billing missing or its setup failed, the callback is told at once with response code 0.
	 * Otherwise endAsyncOperation runs before launchPurchaseFlow. The flow uses request code
	 * 10001, and its result returns through onActivityResult to the billing helper.
	 */
	public void purchaseItem(final String itemPriceId, final String itemId, final PurchaseCallback callback) {
		if (billingHelper != null && !billingUnavailable) {
			if (billingHelper != null) {
				OnPurchaseFinishedListener mPurchaseFinishedListener = new PurchaseFinishedListener(this, callback, itemId, itemPriceId);
				billingHelper.endAsyncOperation();
				billingHelper.launchPurchaseFlow(this, itemPriceId, 10001, mPurchaseFinishedListener, itemId);
				
			}
		} else {
			callback.onPurchaseFailed(itemId, itemPriceId, 0);
		}		
	}

	@Override
	public void a() {
		
	}
	
	@Override
	public void b() {
		
	}
	
	/**
	 * Posts to the activity's handler, so SubmitScoreTask runs later on that handler's thread
	 * rather than inside this call.
	 */
	public void reportEvent(final int achievementIndex) {
		handler.post(new SubmitScoreTask(this, achievementIndex));
	}

	/**
	 * Schedules StartSignInTask on the UI thread; any exception while scheduling it is swallowed.
	 */
	public void requestSignIn() {
		try {
			runOnUiThread(new StartSignInTask(this));
		} catch (Exception e) {
			
		}
	}
	
	
	/**
	 * Opens the leaderboard screen with request code 100 when gamesClient.c() is true; its result
	 * later reaches onActivityResult.
	 */
	public void showCoinLeaderboard() {
		if (gamesClient.c()) {
			startActivityForResult(com.google.android.gms.games.c_2.j.a(
					gamesClient.b(), getString(R.string.leaderboard_coins_ranking)), 100);
		} else if (!gamesClient.d()) {
			requestSignIn();
		}
	}

	/**
	 * Same pattern as showCoinLeaderboard, using request code 101.
	 */
	public void showAchievements() {
		if (gamesClient.c()) {
			startActivityForResult(
					com.google.android.gms.games.c_2.g.a(gamesClient.b()),
					101);
		} else if (!gamesClient.d()) {
			requestSignIn();
		}
	}
	
	public void openRatingPage() {
		MarketHelper.openStorePage(this, getPackageName());
	}

	/**
	 * Hard-coded to true.
	 */
	public boolean isFullVersion() {
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		// Pass on the activity result to the billing helper first
	    if (!billingHelper.handleActivityResult(requestCode, responseCode, intent)) {
	        // not handled by billing
	    	super.onActivityResult(requestCode, responseCode, intent);
			gamesClient.a(requestCode, responseCode, intent);
	    }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// GameHelper fields are static, so a recreated activity keeps the loader and directories
		// set by the first creation.
		if (GameHelper.game == null) {
			GameHelper.game = new AndroidAssetLoader(getAssets());
			GameHelper.saveFile = getFilesDir();
			// CrashLogger builds its log path from this directory when that class is first loaded.
			GameHelper.configFile = Environment.getExternalStorageDirectory();
		}
		// Started as well as bound, so the service keeps running apart from the binding.
		// BIND_AUTO_CREATE then connects through GameServiceConnection.
		startService(new Intent(this, GameAndroidService.class));
		bindService(new Intent(this, GameAndroidService.class), serviceConnection, BIND_AUTO_CREATE);
		
		if (gamesClient == null) {
			gamesClient = new com.google.a.a.a.a_2(this, 1);
			gamesClient.a(true);
		}
		
		gamesClient.a((com.google.a.a.a.c_2) this);
		
		setupBilling();
		
		// Fetched before the game is built, because FishDefenseGame and later GameLoopThread
		// instances all drive this instance.
		gameServices = ServiceLocator.getInstance().get(GameLoop.class);
		
		game = new FishDefenseGame(gameServices);
 
		AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
 
		configuration.useImmersiveMode = true;
		
		initialize(game, configuration);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Gdx.app.exit();
		// A non-null thread means a connection happened: the thread is told to stop, the service's
		// loop is started, then the service is unbound.
		if (gameLoop != null) {
			gameLoop.requestStop();
			gameService.startGameLoop();
			unbindService(serviceConnection);
		}
		
        // Nulled after dispose, so PurchaseFinishedListener's null check ignores results that
        // arrive afterwards.
        if (billingHelper != null) {
        	billingHelper.dispose();
        	billingHelper = null;
        }
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Before the connection exists there is neither a service nor a thread to switch.
		if (serviceConnected) {
			if (gameLoop != null) {
				gameLoop.requestStop();
			}
			// The service's loop takes over updates while the activity is paused.
			gameService.startGameLoop();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (serviceConnected) {
			// The service loop is stopped and the old thread told to stop before a new thread
			// starts, so only one loop is meant to drive gameServices.
			gameService.stopGameLoop();
			if (gameLoop != null) {
				gameLoop.requestStop();
			}
			gameLoop = new GameLoopThread(this, gameServices);
			gameLoop.startLoop();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		gamesClient.a((Activity) this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		gamesClient.e();
	}

}
