/*
 * Builds a lookup of bullet definitions by id from JSON array text, reading each element as a
 * BulletInfo through its read method.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class BulletTable {
	IntMap<BulletInfo> byId = new IntMap<BulletInfo>();
	
	private BulletTable() {
	}

	public static BulletTable parse(String rs, Json json, JsonReader reader) {
		BulletTable table = new BulletTable();
		
		JsonValue arr = reader.parse(rs);
		for (int i = 0, n = arr.size; i < n; ++i) {
			JsonValue v = arr.get(i);
			BulletInfo bi = json.readValue(BulletInfo.class, v);
			// A later row whose id was already seen replaces the earlier one.
			table.byId.put(bi.id, bi);
		}
		
		return table;
	}
	
	/**
	 * Returns null for an id not in the table; get is the same lookup.
	 */
	public BulletInfo getById(int id) {
		return byId.get(id);
	}

	public BulletInfo get(int id) { return getById(id); }
}
