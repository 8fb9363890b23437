/*
 * Holds one dialog line read from JSON: the group id, its position index, the speaking fish id and
 * the text.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class FishDialog implements Json.Serializable {
	public int id;
	public int index;
	public String fishId;
	public String say;

	@Override
	public void write(Json json) {
	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		id = jsonData.getInt("id");
		index = jsonData.getInt("index");
		fishId = jsonData.getString("fish_id");
		say = jsonData.getString("say");
	}

}
