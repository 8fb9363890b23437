/*
 * Pairs a category with a level and converts it to and from a JSON object with the keys category
 * and level, so write output such as {"category":3,"level":2} reads back to the same values.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;

public class CategoryLevel implements Serializable{
	/**
	 * Json needs this to create the object before read fills it.
	 */
	public CategoryLevel(){}
	
	public CategoryLevel(int cat, int lv){
		category = cat;
		level = lv;
	}
	
	public int category;
	public int level;

	@Override
	public void read(Json json, JsonValue jsonData) {
		category  = jsonData.getInt("category");
		level = jsonData.getInt("level");
	}

	@Override
	public void write(Json json) {
		json.writeValue("category", category);
		json.writeValue("level", level);
	}
	
	@Override
	public String toString() {
		return String.format("category=%d level=%d", category, level);
	}
}
