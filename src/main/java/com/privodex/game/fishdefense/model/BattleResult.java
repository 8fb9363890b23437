/*
 * Shared record of one battle: setup clears it for a new mission, update ticks the spell cooldown
 * each frame, recordPickup counts per id, and the setters store spell, fish id and capacity.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntIntMap;
import com.google.inject.Singleton;
import com.privodex.game.util.Counter;

/**
 * Running record of one battle, reset by setup when a mission starts and read by the result
 * screen when it ends. kills counts per fish id.
 */
@Singleton
public class BattleResult {
	public final Counter coins = new Counter(0);
	public final Counter earnedCoins = new Counter(0);
	public final Counter gold = new Counter(0);
	public final Counter stars = new Counter(0);
	public final Counter starLevel = new Counter(0);
	public final Counter score = new Counter(0);
	public final Counter bonus = new Counter(0);
	public final IntIntMap kills = new IntIntMap();
	public Array<DefenderInfo> defenders;
	public int levelId;
	public int levelMode;
	public int exp;
	public float playTime;
	public boolean victory;
	public int lastUpgradedCategory;
	public int lastUpgradedLevel;
	public int fishId;
	public float capacity;
	public BattleSpellInfo spell;
	public float spellCooldown;

	public void setup(Array<DefenderInfo> defenders, LevelInfo level) {
		this.defenders = defenders;
		levelId = level.level;
		exp = level.tankExp;
		// Only the counters, kills, playTime, spellCooldown and victory are reset here; the other
		// fields keep what earlier calls set.
		coins.set(0);
		earnedCoins.set(0);
		gold.set(0);
		stars.set(0);
		starLevel.set(0);
		score.set(0);
		bonus.set(0);
		kills.clear();
		playTime = 0;
		spellCooldown = 0;
		victory = false;
	}

	public void update(float delta) {
		// Clamped at zero, e.g. 0.3 left with a delta of 0.5 gives 0, not -0.2.
		spellCooldown = Math.max(0, spellCooldown - delta);
	}

	public void recordPickup(int id) {
		// A missing id starts at 0 and then gets 1 added, so the first pickup of id 7 stores 1.
		kills.getAndIncrement(id, 0, 1);
	}

	public void setSpell(BattleSpellInfo spell) {
		this.spell = spell;
		spellCooldown = spell.cooldown;
	}

	public void resetSpellCooldown() {
		spellCooldown = 0;
	}

	public void setFishId(int fishId) {
		this.fishId = fishId;
	}

	public void setCapacity(float capacity) {
		this.capacity = capacity;
	}
}
