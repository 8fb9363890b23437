/*
 * Parses a JSON array of tower level definitions, groups them by category in file order and looks
 * one up by category and exact level.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class TowerLevelTable {
	private IntMap<Array<TowerLevelInfo>> byCategory = new IntMap<Array<TowerLevelInfo>>();
	
	private TowerLevelTable() {
	}
	
	public static TowerLevelTable parse(String string, Json json, JsonReader reader) {
		TowerLevelTable table = new TowerLevelTable();
		JsonValue json_value = reader.parse(string);
		for (int i = 0, iEnd = json_value.size; i < iEnd; i++) {
			TowerLevelInfo info = json.readValue(TowerLevelInfo.class, json_value.get(i));
			// Unlike the other tables, these groups are not sorted, so entries keep their file
			// order.
			Array<TowerLevelInfo> infosInCategory = table.byCategory.get(info.category);
			if (null == infosInCategory) {
				infosInCategory = new Array<TowerLevelInfo>();
				table.byCategory.put(info.category, infosInCategory);
			}
			infosInCategory.add(info);
		}
		return table;
	}
	
	/**
	 * Linear scan of the category's list; the first entry in file order with the level wins, and
	 * an unknown category or a missing level returns null. getLevelInfo is the same lookup.
	 */
	public TowerLevelInfo getLevel(int category, int level) {
		Array<TowerLevelInfo> infosInCategory = byCategory.get(category);
		if (infosInCategory != null) {
			for (int i = 0, iEnd = infosInCategory.size; i < iEnd; i++) {
				TowerLevelInfo info = infosInCategory.get(i);
				if (info.level == level) {
					return info;
				}
			}
		}
		return null;
	}

	public TowerLevelInfo getLevelInfo(int category, int level) { return getLevel(category, level); }
}
