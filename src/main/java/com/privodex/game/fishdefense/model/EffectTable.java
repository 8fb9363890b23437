/*
 * Loads a JSON array of EffectConfig rows and groups them by category in an IntMap. find then
 * scans one category's list in file order for the first row whose type matches.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class EffectTable {
	IntMap<Array<EffectConfig>> byCategory = new IntMap<Array<EffectConfig>>();
	
	private EffectTable() {}
	
	public static EffectTable load(String path, Json json, JsonReader jsonReader) {
		EffectTable table = new EffectTable();
		JsonValue jsonData =  jsonReader.parse(path);
		int len = jsonData.size;
		for (int i = 0; i < len; i++) {
			// Each array element is read through EffectConfig.read, so elements are processed in
			// file order.
			EffectConfig config = json.readValue(EffectConfig.class, jsonData.get(i));
			// Lists are created only when a category first appears, so a category with no rows has
			// no map entry.
			Array<EffectConfig> list = table.byCategory.get(config.category);
			if (list == null) {
				list = new Array<EffectConfig>();
				table.byCategory.put(config.category, list);
			}
			list.add(config);
		}
		return table;
	}

	public EffectConfig find(int category, int type) {
		Array<EffectConfig> arr = byCategory.get(category);
		if (arr != null) {
			for (int i = 0; i < arr.size; i++) {
				EffectConfig cfg = arr.get(i);
				// If two rows share category and type, both are kept, but only the earlier one in
				// file order is ever returned.
				if (cfg.type == type)
					return cfg;
			}
		}
		// Returned both when the category is unknown and when no row has the type; callers must
		// check for null.
		return null;
	}
}
