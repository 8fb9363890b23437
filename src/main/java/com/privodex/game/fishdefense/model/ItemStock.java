/*
 * Pairs an item id with a quantity counter and saves both to JSON as item_id and quantity.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.privodex.game.util.Counter;

public class ItemStock implements Json.Serializable {
	public int itemId;
	public Counter quantity;

	/**
	 * Used by JSON loading; quantity stays null until read, so write would fail before then.
	 */
	public ItemStock() {
	}

	public ItemStock(int itemId, int quantity) {
		this.itemId = itemId;
		this.quantity = new Counter(quantity);
	}

	public void write(Json json) {
		json.writeValue("item_id", itemId);
		json.writeValue("quantity", quantity.get());
	}

	public void read(Json json, JsonValue jsonData) {
		itemId = jsonData.getInt("item_id");
		quantity = new Counter(jsonData.getInt("quantity"));
	}

}
