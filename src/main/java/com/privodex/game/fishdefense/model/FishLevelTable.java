/*
 * Reads a JSON array of DefenderInfo rows into an IntMap keyed by each row's category. getById and
 * getDefenders both return that same live map, so callers see and can change the stored entries.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class FishLevelTable {

	IntMap<DefenderInfo> byId = new IntMap<DefenderInfo>();
	
	private FishLevelTable() { }
	
	public static FishLevelTable load(String path, Json json, JsonReader jsonReader) {
		FishLevelTable table = new FishLevelTable();
		JsonValue jsonData =  jsonReader.parse(path);
		for (int i = 0; i < jsonData.size; i++) {
			DefenderInfo data = json.readValue(DefenderInfo.class, jsonData.get(i));
			// IntMap.put replaces an existing key, so when two rows share a category the later row
			// wins.
			table.byId.put(data.category, data);
		}
		return table;
	}

	public IntMap<DefenderInfo> getById() {
		return byId;
	}

	public IntMap<DefenderInfo> getDefenders() { return getById(); }

}
