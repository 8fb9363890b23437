/*
 * Groups hits into a batch that lasts 1.5 seconds from its first hit, and pays extra cash when the
 * batch is large enough. hit opens a batch on its first call and counts every call. processSystem
 * adds frame time while a batch is open and calls finishBatching once more than 1.5 seconds have
 * passed. Later hits never extend the window. finishBatching adds the cash to the tank, dispatches
 * event 3007 and adds progress to achievements 11 and 15.
 */
package com.privodex.game.fishdefense.system.edu;

import com.ecs.systems.BaseSystem;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.achievement.AchievementManager;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.effect.GameModule;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.model.TankSpellBonus;

public class BatchCollectBonusSystem extends BaseSystem
	implements GameModule {
	
	private static final float BATCH_DURATION = 1.5f;

	Profile gameData;
	
	private boolean batching;
	private float batchTime;
	private int batchCount;
	private int score;
	private int exp;
	
	public void finishBatching() {
		batching = false;
		batchTime = 0;
		
		if (TankSpellBonus.bonus1Count != 0) {
			if (batchCount >= TankSpellBonus.bonus1Count) {
				// With bonus1Count 10, bonus1Cap 100 and bonus1Extra 5, a batch of 13 hits pays
				// 100 + 3 * 5 = 115. A bonus1Count of 0 skips the payout entirely.
				int additionCash = TankSpellBonus.bonus1Cap + (batchCount - TankSpellBonus.bonus1Count) * TankSpellBonus.bonus1Extra;
				ServiceLocator.getInstance().get(Profile.class).tank.addScore(additionCash);
				GameHelper.dispatchEvent(3007, additionCash);
				
				AchievementManager achievementManager = ServiceLocator.getInstance().get(AchievementManager.class);
				achievementManager.addProgress(11, additionCash);
				achievementManager.addProgress(15, additionCash);
			}			
		}
		batchCount = 0;
		score = 0;
	}
	
	public void hit(int score, int exp) {
		if (!batching) {
			batching = true;
			batchTime = 0;
			batchCount = 0;
			this.score = 0;
			this.exp = 0;
		}
		
		// Update batch info
		batchCount++;
		if (batching) {
			this.score += score;
			this.exp += exp;
		}
	}
	
	@Override
	public void initGame(FishDefenseGame game) {
	}

	@Override
	protected void initialize() {
		super.initialize();
		
		gameData = ServiceLocator.getInstance().get(Profile.class);
	}

	@Override
	protected void processSystem() {
		if (batching) {
			batchTime += world.delta;
			if (batchTime > BATCH_DURATION) {// Finish batching and update cash
				finishBatching();
			}
		}
	}
}
