package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Store rows keyed by id; fish rows are also found by their category.
 */
public class ItemStore {
	public IntMap<ShopItem> items = new IntMap<ShopItem>();
	IntMap<ShopItem> fishes = new IntMap<ShopItem>();

	private ItemStore() {
	}

	public static ItemStore parse(String rs, Json json, JsonReader reader) {
		ItemStore store = new ItemStore();
		JsonValue arr = reader.parse(rs);
		for (int i = 0, n = arr.size; i < n; ++i) {
			ShopItem item = json.readValue(ShopItem.class, arr.get(i));
			store.items.put(item.id, item);
			if (item.category > 0) store.fishes.put(item.category, item);
		}
		return store;
	}

	/**
	 * Null for a category with no row.
	 */
	public ShopItem getFish(int category) {
		return fishes.get(category);
	}

	public ShopItem find(int category) { return getFish(category); }
}
