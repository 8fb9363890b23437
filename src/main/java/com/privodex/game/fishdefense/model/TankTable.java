/*
 * Loads tank level rows from a JSON array into a map keyed by level, and finds the next level that
 * raises capacity by one.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class TankTable {
	public IntMap<TankLevelInfo> levels = new IntMap<>();

	private TankTable() {
	}

	public static TankTable loadLevels(String source, Json json, JsonReader reader) {
		TankTable result = new TankTable();
		JsonValue val = reader.parse(source);
		for (int i = 0, n = val.size; i < n; i++) {
			JsonValue node = val.get(i);
			TankLevelInfo obj = json.readValue(TankLevelInfo.class, node);
			result.levels.put(obj.level, obj);
		}

		return result;
	}

	/**
	 * Returns null for a level not in the table.
	 */
	public TankLevelInfo getLevel(int level) {
		return levels.get(level);
	}

	/**
	 * Finds the lowest level whose capacity is exactly one above this level's. If levels 1–3 have
	 * 5 and levels 4–5 have 6, level 2 gives 4. Returns -1 when none matches.
	 */
	public int getNextLevelId(int level) {
		int currentCapacity = levels.get(level).capacity;
		int next = 10000;
		for (TankLevelInfo info : levels.values()) {
			if (info.capacity == currentCapacity + 1 && info.level < next) {
				next = info.level;
			}
		}
		return next == 10000 ? -1 : next;
	}

}
