/*
 * Declares the platform operations for sign-in, scores, achievements, purchases and events. The
 * default methods add alternate names that forward to the abstract ones, so implementers supply
 * only the eight abstract methods.
 */
package com.privodex.game.fishdefense;

public interface GameServices {

	void signIn();

	void submitScore(int type);

	void unlockAchievement(String id);

	void purchase(String itemPriceId, String itemId, PurchaseCallback callback);

	void signOut();

	void reportEvent(int achievementIndex);

	void showLeaderboard();

	boolean isSignedIn();

	default boolean isAvailable() { return isSignedIn(); }

	default void activate(int id) { reportEvent(id); }

	default void setSpeed(int id) { reportEvent(id); }

	default void setValue(int score) { submitScore(score); }

	default void lock() { showLeaderboard(); }

	default void toggleSpeed() { signOut(); }

	/**
	 * Converts the int to its decimal string for unlockAchievement, e.g. 4001 becomes "4001".
	 */
	default void notifyClaimed(int type) { unlockAchievement(String.valueOf(type)); }

}
