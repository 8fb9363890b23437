/*
 * Keeps the tank's per-call bookkeeping for the Profile looked up in initialize. Each
 * processEntities call lowers the mission countdown and rebuilds the static TankSpellBonus from
 * the fish on the field. It then counts spell timers and cooldowns down by one in updateTankSpell,
 * adds the rebuilt global scale to every entity's speed, and pushes the tank counter to the game
 * owner. Because TankSpellBonus is reset at the start of every call, its values reflect only the
 * fish present during that call.
 */
package com.privodex.game.fishdefense.system.edu;

import com.ecs.Aspect;
import com.ecs.systems.IntervalBatchSystem;
import com.ecs.utils.EntityArray;
import com.ecs.Entity;
import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.IntIntMap.Keys;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.component.Dropable;
import com.privodex.game.fishdefense.component.FishComponent;
import com.privodex.game.fishdefense.component.MovementComponent;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.model.EduFishLevel;
import com.privodex.game.fishdefense.model.TankSpellBonus;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.logic.GameLoop;

import java.util.Comparator;

public class TankSystem extends IntervalBatchSystem {

	IntIntMap tankSpell = new IntIntMap();
	Profile gameData;
	int updateSpellTick;
	/**
	 * Orders levels ascending by their level field; equal levels compare as 0.
	 */
	Comparator<EduFishLevel> tutoComparator = new Comparator<EduFishLevel>() {
		@Override
		public int compare(EduFishLevel o1, EduFishLevel o2) {
			return o1.level > o2.level ? 1 : (o1.level < o2.level ? -1 : 0);
		}
	};
	
	public TankSystem() {
		super(Aspect.d(), 1f);
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		// processEntities dereferences gameData, so this lookup has to have succeeded before the
		// first call.
		gameData = ServiceLocator.getInstance().get(Profile.class);
	}
	
	private void applyMagicBoost() {
		EntityArray<Entity> battle = ComponentMappers.entities;

		for (int i = 0, n = battle.b(); i < n; i++) {
			Entity ye = battle.a(i);
			// Entities without a drop component come back null here and are skipped.
			Dropable drop = ComponentMappers.dropables.b(ye);

			if (drop != null) {
				drop.amount += 1;
			}
		}
	}
	
	private void applyTrackingVelocityScale() {
		EntityArray<Entity> battle = ComponentMappers.entities;

		for (int i = 0, n = battle.b(); i < n; i++) {
			Entity ye = battle.a(i);
			MovementComponent move = ComponentMappers.movements.a(ye);
			// The speed is added to rather than set, so it keeps rising on every call while
			// globalScale is positive.
			move.speed += TankSpellBonus.globalScale;
		}
	}
	
	@Override
	protected void processEntities(EntityArray<Entity> entities) {
		// The guard keeps the countdown from dropping below zero.
		if (gameData.userInfo.missionCountdown > 0) {
			gameData.userInfo.missionCountdown--;
		}
		
		TankSpellBonus.reset();
		EntityArray<Entity> battle = ComponentMappers.entities;
		
		for (int i = 0; i < battle.b(); i++) {
			Entity yef = battle.a(i);
			FishComponent fish = ComponentMappers.fishes.a(yef);
			
			// Fish id 108 raises globalScale to the largest paramFloat1 seen, and id 114 adds its
			// config to activeEffects. Other ids contribute nothing.
			switch (fish.info.id) {
			case 108:
				TankSpellBonus.globalScale = Math.max(TankSpellBonus.globalScale, fish.config.paramFloat1);
				break;
				
			case 114:
				TankSpellBonus.activeEffects.add(fish.config);				
				break;
			}
		}
		
		gameData.tank.setSlots(gameData.tank.capacity);
		if (TankSpellBonus.activeEffects.size > 0) {
			// Sorting with tutoComparator leaves activeEffects ascending by level.
			TankSpellBonus.activeEffects.sort(tutoComparator);
		}
		
		updateTankSpell();
		applyTrackingVelocityScale();
		
		GameLoop game = ServiceLocator.getInstance().get(GameLoop.class);
		// The counter is pushed only when the game has an owner.
		if (game.getOwner() != null) {
			game.getOwner().setValue(gameData.tank.counter.get());
		}
	}
		
	public void updateTankSpell() {
		IntIntMap spellTime = gameData.tank.spellTimers;
		
		// Each timer key reads as 0 when absent. A nonzero value is lowered by one, then stored
		// back, or removed once it reaches zero, so an absent key means the timer is idle.
		int magicTime = spellTime.get(7003, 0);
		if (magicTime != 0) {
			magicTime--;
			// The boost runs on every call while key 7003 is active, including the call on which
			// it expires: a value of 2 gives two boosts, and then the key is removed.
			applyMagicBoost();
			
			if (magicTime == 0) {
				spellTime.remove(7003, 0);
			} else {
				spellTime.put(7003, magicTime);
			}
		}
		
		int fastTime = spellTime.get(7002, 0);
		if (fastTime != 0) {
			fastTime--;
			
			if (fastTime == 0) {
				spellTime.remove(7002, 0);
			} else {
				spellTime.put(7002, fastTime);
			}
		}
		
		int bombTime = spellTime.get(7001, 0);
		if (bombTime != 0) {
			bombTime--;
			
			if (bombTime == 0) {
				spellTime.remove(7001, 0);
			} else {
				spellTime.put(7001, bombTime);
			}
		}
		
		int coinTime = spellTime.get(7004, 0);
		if (coinTime != 0) {
			coinTime--;
			
			if (coinTime == 0) {
				spellTime.remove(7004, 0);
			} else {
				spellTime.put(7004, coinTime);
			}
		}
		
		int healTime = spellTime.get(7005, 0);
		if (healTime != 0) {
			healTime--;
			
			if (healTime == 0) {
				spellTime.remove(7005, 0);
			} else {
				spellTime.put(7005, healTime);
			}
		}
		
		// update cooldown
		IntIntMap cooldown = gameData.tank.cooldowns;
		
		// Only positive cooldowns are lowered. A cooldown that reaches 0 stays in the map with
		// value 0 rather than being removed.
		Keys keys = cooldown.keys();
		while (keys.hasNext) {
			int id = keys.next();
			int sec = cooldown.get(id, 0);
			if (sec > 0) {
				sec--;
				cooldown.put(id, sec);
			}
		}
		
		// Sent once per call, after all timers and cooldowns have been updated.
		GameHelper.dispatchEvent(3012, null);
	}

}
