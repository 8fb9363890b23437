/*
 * Holds one upgrade row read from JSON: identity (id, type, level, and next_level as nextId),
 * display text, capacity, unlock requirements and costs. Every key is required, so a missing one
 * makes read throw.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;

public class TankUpgrade implements Serializable {

	public int id;
	public int type;
	public int level;
	public int nextId;
	public String icon, name, desc;
	public int capacity;
	public int unlockTankLevel;
	public int fraCost, mirCost, mndCost, edeCost, actCost;
	public int coinCost, unlockDiamond;
	
	@Override
	public void read(Json json, JsonValue jsonData) {
		id = jsonData.getInt("id");
		type = jsonData.getInt("type");
		level = jsonData.getInt("level");
		capacity = jsonData.getInt("capacity");
		icon = jsonData.getString("icon");
		
		name = jsonData.getString("name");
		desc = jsonData.getString("desc");
		nextId = jsonData.getInt("next_level");
		
		// The money column is the coin cost, and item_q1 to item_q5 fill fraCost, mirCost,
		// mndCost, edeCost and actCost in that order.
		coinCost = jsonData.getInt("money");
		unlockTankLevel = jsonData.getInt("unlock_tank_level");
		unlockDiamond = jsonData.getInt("unlock_diamond");
		
		fraCost = jsonData.getInt("item_q1");
		mirCost = jsonData.getInt("item_q2");
		mndCost = jsonData.getInt("item_q3");
		edeCost = jsonData.getInt("item_q4");
		actCost = jsonData.getInt("item_q5");
	}

	@Override
	public void write(Json json) {
		
		
	}

}
