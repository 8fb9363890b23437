package com.privodex.game.fishdefense.achievement;

import com.core.app.service.ServiceLocator;
import com.google.inject.Singleton;
import com.privodex.game.fishdefense.factory.Profile;

/**
 * Records achievement progress on the current profile's tank. Counting achievements add the
 * value; the others keep the highest value reported.
 */
@Singleton
public class AchievementManager {

	/** Adds value to the achievement's running total. */
	public void addProgress(int type, int value) {
		ServiceLocator.getInstance().get(Profile.class).tank.setAchievementValue(type, value);
	}

	/** Keeps value when it is higher than the achievement's current one. */
	public void updateAchievement(int type, int value) {
		ServiceLocator.getInstance().get(Profile.class).tank.updateAchievementMax(type, value);
	}

	public void updateProgress(int type, int value) {
		updateAchievement(type, value);
	}
}
