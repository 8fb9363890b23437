package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;

public class TankUpgrade implements Serializable {

	public int id;
	public int type;
	public int level;
	public int nextLevel;
	public String icon, name, desc;
	public int capacity;
	public int unlockTankLevel;
	public int itemQ1, itemQ2, itemQ3, itemQ4, itemQ5;
	public int money, unlockDiamond;
	
	@Override
	public void read(Json json, JsonValue jsonData) {
		// All keys are required; a missing one makes getInt or getString throw. item_q1 to item_q5
		// fill five separate fields.
		id = jsonData.getInt("id");
		type = jsonData.getInt("type");
		level = jsonData.getInt("level");
		capacity = jsonData.getInt("capacity");
		icon = jsonData.getString("icon");
		
		name = jsonData.getString("name");
		desc = jsonData.getString("desc");
		nextLevel = jsonData.getInt("next_level");
		
		money = jsonData.getInt("money");
		unlockTankLevel = jsonData.getInt("unlock_tank_level");
		unlockDiamond = jsonData.getInt("unlock_diamond");
		
		itemQ1 = jsonData.getInt("item_q1");
		itemQ2 = jsonData.getInt("item_q2");
		itemQ3 = jsonData.getInt("item_q3");
		itemQ4 = jsonData.getInt("item_q4");
		itemQ5 = jsonData.getInt("item_q5");
	}

	@Override
	public void write(Json json) {
		
		
	}

}
