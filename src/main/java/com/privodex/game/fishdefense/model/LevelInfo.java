/*
 * Holds one level row. Scalar keys map straight to fields, while list columns arrive as strings
 * holding JSON array text that Json.fromJson turns into int arrays, e.g. "[3,5,8]" gives {3, 5,
 * 8}.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;

/**
 * 关卡表
 *
 */
public class LevelInfo implements Serializable{
	public int level;
	public int startCoins;
	public int defenderSlot, maxUnit;
	public int tankExp;
	public String info;
	
	public int[] unlockLevel;
	public int[] extendCapacity;
	
	public int[] initDefenders;
	public int[] defenderReward;
	public int[] starCosts, spawnData, itemRewards;
	public int levelMode;
	public int[] presetDefenders;
	
	public LevelInfo(){
	}
	
	@Override
	public void read(Json json, JsonValue jsonData) {
		level = jsonData.getInt("level");
		// The init_money column becomes startCoins.
		startCoins = jsonData.getInt("init_money");
		defenderSlot = jsonData.getInt("defender_slot");
		maxUnit = jsonData.getInt("max_unit");
		info = jsonData.getString("info");
		tankExp = jsonData.getInt("tank_exp");
		
		// These five list columns have no default, so a row without any one of them makes read
		// throw.
		extendCapacity = json.fromJson(int[].class, jsonData.getString("extend_capacity"));
		
		unlockLevel = json.fromJson(int[].class, jsonData.getString("unlock_level"));
		initDefenders = json.fromJson(int[].class, jsonData.getString("init_defenders"));
		// defenderReward comes from the column named unlock.
		defenderReward = json.fromJson(int[].class, jsonData.getString("unlock"));
		presetDefenders = json.fromJson(int[].class, jsonData.getString("preset_defenders"));
		// Rows without these keys get no star prices, no spawns, no item rewards and mode 0.
		starCosts = json.fromJson(int[].class, jsonData.getString("star_costs", "[]"));
		spawnData = json.fromJson(int[].class, jsonData.getString("spawn_data", "[]"));
		itemRewards = json.fromJson(int[].class, jsonData.getString("item_rewards", "[]"));
		levelMode = jsonData.getInt("level_mode", 0);
	}

	@Override
	public void write(Json json) {
		
		
	}

}
