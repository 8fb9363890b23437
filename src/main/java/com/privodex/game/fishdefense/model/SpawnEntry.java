/*
 * Holds one spawn row: what to spawn and when (tick), its mission and wave, and start and end
 * points parsed from comma-separated text.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;

public class SpawnEntry implements Serializable{
	public float tick;
	public int category;
	public int level;
	
	public int spawnType;
	public String params;
	
	public int mission, wave;
	public float fromX, fromY;
	public float toX, toY;
	
	public SpawnEntry() {
	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		category  = jsonData.getInt("category");
		level = jsonData.getInt("level");
		
		tick = jsonData.getFloat("tick");
		spawnType = jsonData.getInt("spawn_type");
		params = jsonData.getString("params");
		
		mission = jsonData.getInt("mission");
		wave = jsonData.getInt("wave");
		
		// from and to must be "x,y" text, e.g. "120,40.5" gives x 120 and y 40.5; text without a
		// comma fails on parts[1], and a non-numeric part throws NumberFormatException.
		String[] parts = jsonData.getString("from").split(",");
		fromX = Float.valueOf(parts[0]);
		fromY = Float.valueOf(parts[1]);
		parts = jsonData.getString("to").split(",");
		toX = Float.valueOf(parts[0]);
		toY = Float.valueOf(parts[1]);
	}

	@Override
	public void write(Json json) {
		
	}
}
