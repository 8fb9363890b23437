/*
 * Parses a JSON array of waves, sorts them by ascending level and exposes them by position in that
 * order.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class WaveTable {
	Array<WaveInfo> waves = new Array<WaveInfo>();

	public static WaveTable parse(String string, Json json, JsonReader reader) {
		WaveTable table = new WaveTable();
		JsonValue jsonData = reader.parse(string);
		for (int i = 0, iEnd = jsonData.size; i < iEnd; i++) {
			WaveInfo item = json.readValue(WaveInfo.class, jsonData.get(i));
			table.waves.add(item);
		}
		table.waves.sort(new WaveComparator());
		return table;
	}

	/**
	 * Positions are not levels; lastIndex is -1 for an empty table, and getWave throws for
	 * positions outside 0 to lastIndex. getLimit returns the same value.
	 */
	public int lastIndex() {
		return this.waves.size - 1;
	}

	public WaveInfo getWave(int index) {
		return this.waves.get(index);
	}
	
	public int size() {
		return this.waves.size;
	}

	public int getLimit() { return lastIndex(); }

}
