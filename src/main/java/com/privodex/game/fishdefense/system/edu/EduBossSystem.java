/*
 * Spawns groups of special fish whose boss score falls in a band set by tank level.
 * processEntities runs every 20 seconds and rolls a chance to call triggerBoss, which is public
 * and takes a position, a speed and a force flag. triggerBoss refreshes the score band, then loads
 * the special fish inside it into a weighted pool, favouring scores near the band's middle. It
 * then spawns up to max units, drawing from the pool or falling back to the closest candidate.
 */
package com.privodex.game.fishdefense.system.edu;

import com.ecs.Aspect;
import com.ecs.Entity;
import com.ecs.systems.IntervalBatchSystem;
import com.ecs.utils.EntityArray;
import com.core.app.service.ServiceLocator;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.factory.FishConfigs;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.model.EduFishLevel;
import com.privodex.game.fishdefense.util.WeightedPool;
import com.privodex.game.fishdefense.system.SpriteRenderSystem;

public class EduBossSystem extends IntervalBatchSystem {
	Profile gameData;
	
	WeightedPool<EduFishLevel> randomPackage = new WeightedPool<EduFishLevel>();
	
	Vector2 scoreRegion = new Vector2();// [x, y]

	public EduBossSystem() {
		super(Aspect.d(), 20);
	}
	
	private void updateLevelScoreRegion() {
		int base = 5000;
		// The base steps up by 5000 per ten levels, to at most 25000, plus 1000 per level. Level
		// 25 gives 15000 + 25000 = 40000, so the band is 34000 to 74000.
		if (gameData.tank.level.getValue() <= 10) base = 5000;
		else if (gameData.tank.level.getValue() <= 20) base = 10000;
		else if (gameData.tank.level.getValue() <= 30) base = 15000;
		else if (gameData.tank.level.getValue() <= 40) base = 20000;
		else base = 25000;
		base += gameData.tank.level.getValue() * 1000;
		
		scoreRegion.set(base * 0.85f, base * 1.85f);
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		
		gameData = ServiceLocator.getInstance().get(Profile.class);// Just pick at starting time
	}

	@Override
	protected void processEntities(EntityArray<Entity> entities) {
		// Create edu boss. Each 20 seconds
		int max = 4 + (gameData.tank.level.getValue() / 8) * 3;
		boolean bonus1 = gameData.tank.unlocks.containsKey(7005);
		
		// The chance is 4% per tick, or 12% with unlock 7005.
		if (MathUtils.randomBoolean((bonus1 ? 3 : 1) * 0.04f) && ComponentMappers.eduBosses.size() < max) 
		{
			triggerBoss(MathUtils.random(1280), MathUtils.random(720), 600, false);
		}
	}

	public boolean triggerBoss(float x, float y, float speed, boolean forceBoss) {
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		// With unlock 7004 held, returns false before spawning anything or counting a tip.
		if (profile.tank.unlocks.containsKey(7004)) {
			return false;// Not trigger yet
		}
		
		FishConfigs fishConfigs = ServiceLocator.getInstance().get(FishConfigs.class);
		
		// The post-increment counts every call that gets this far, so event 1024 is sent on at
		// most the first six, and only while sprite rendering is enabled.
		if (profile.userInfo.tipCount++ < 6) {
			if (!world.getSystem(SpriteRenderSystem.class).isDisabled()) {
				GameHelper.dispatchEvent(1024, null);
			}
		}		
		
		// One extra unit per 8 levels, so between 1 and 5 units; forceBoss always gives 1. Level
		// 40 gives min(4, 5) + 1 = 5.
		int max = Math.min(4, forceBoss ? 0 : profile.tank.level.getValue() / 8) + 1;// Can not be 0. Min = 1
		
		updateLevelScoreRegion();
		
		randomPackage.clear();
		
		if (!world.getSystem(SpriteRenderSystem.class).isDisabled()) {
			ServiceLocator.getInstance().get(SoundManager.class).playEffect("sfx_appear_edu_boss.ogg");
		}
		
		// Weight candidates by their distance from the middle score
		Array<EduFishLevel> specials = fishConfigs.getSpecialFish();
		float middle = (scoreRegion.x + scoreRegion.y) / 2;
		// At level 5 the band is 8500 to 18500, the middle is 13500 and the highest weight is
		// 100000, so a bossScore of 10000 weighs 100000 - 3500 * 10 = 65000. A candidate at either
		// edge keeps half the highest weight, so weights stay positive.
		float highestProbability = (scoreRegion.y - middle) * 20;
		int len = specials.size;
		for (int i = 0; i < len; i++) {
			EduFishLevel role = specials.get(i);
				
			// Skip unapplicable boss
			if (role.bossScore < scoreRegion.x || role.bossScore > scoreRegion.y) continue;
			
			float probability = highestProbability - Math.abs(role.bossScore - middle) * 10;
			randomPackage.putItemProbability(role, probability);
		}
		
		if (!world.getSystem(SpriteRenderSystem.class).isDisabled()) {
			ServiceLocator.getInstance().get(SoundManager.class).playEffect("awooga.ogg");
		}
		
		EduFishLevel random = null;
		for (int i = 0; i < max; i++) {
			random = null;
			// When no candidate lies in the band, the special fish closest to the middle is used
			// for this unit. With no special fish at all, nothing spawns, yet the method still
			// returns true.
			if (randomPackage.size() <= 0) {
				// Fall back to the candidate closest to the middle score
				float maxDelta = Float.MAX_VALUE;
				for (int j = 0; j < len; j++) {
					EduFishLevel role = specials.get(j);
					float delta = Math.abs(role.bossScore - middle);
					if (delta < maxDelta) {
						maxDelta = delta;
						random = role;
					}
				}
			}
			else {
				random = randomPackage.poll();
			}
			if (random != null) {
				EntityFactory.spawnUnit(world, profile.tank.createUnit(random.category, random.level, speed), fishConfigs, x, y);
			}
		}
		return true;
	}
}
