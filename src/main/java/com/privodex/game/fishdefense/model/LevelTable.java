/*
 * Builds a lookup of LevelInfo rows from JSON array text, keyed by each row's level number.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class LevelTable {
	IntMap<LevelInfo> byId = new IntMap<LevelInfo>();
	
	private LevelTable() {
	}

	public static LevelTable parse(String rs, Json json, JsonReader reader) {
		LevelTable it = new LevelTable();
		
		JsonValue arr = reader.parse(rs);
		for (int i = 0; i < arr.size; ++i) {
			JsonValue v = arr.get(i);
			LevelInfo ee = json.readValue(LevelInfo.class, v);
			// The key is the level field, so getById and find take a level number; a repeated
			// level keeps the last row.
			it.byId.put(ee.level, ee);
		}
		
		return it;
	}
	
	/**
	 * Null when no row has that level.
	 */
	public LevelInfo getById(int id) {
		return byId.get(id);
	}

	public LevelInfo find(int id) { return getById(id); }
}
