/*
 * Holds one drop entry linking an item id to a package id with a probability, read from required
 * JSON keys; write emits nothing.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class DropInfo implements Json.Serializable {
	public int packageId;
	public int itemId;
	public float probability;

	@Override
	public void write(Json json) {
	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		itemId = jsonData.getInt("item_id");
		packageId = jsonData.getInt("package_id");
		probability = jsonData.getFloat("probilibty");
	}

}
