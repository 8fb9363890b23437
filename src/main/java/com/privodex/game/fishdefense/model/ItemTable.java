/*
 * Builds an item lookup by id from JSON array text, reading each element as an ItemInfo.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class ItemTable {
	IntMap<ItemInfo> items = new IntMap<ItemInfo>();
	
	private ItemTable() {
	}

	public static ItemTable parse(String rs, Json json, JsonReader reader) {
		ItemTable it = new ItemTable();
		
		JsonValue arr = reader.parse(rs);
		for (int i = 0; i < arr.size; ++i) {
			JsonValue v = arr.get(i);
			ItemInfo ee = json.readValue(ItemInfo.class, v);
			// When an id repeats, the later row wins.
			it.items.put(ee.id, ee);
		}
		
		return it;
	}
	
	/**
	 * Null for an unknown id; get and getItemInfo call this same lookup.
	 */
	public ItemInfo getItem(int id) {
		return items.get(id);
	}

	public ItemInfo get(int id) { return getItem(id); }

	public ItemInfo getItemInfo(int id) { return getItem(id); }
}
