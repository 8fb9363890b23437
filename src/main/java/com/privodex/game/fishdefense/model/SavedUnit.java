/*
 * Save record for a placed unit: id, level, category, hp, two timers and an optional attachment,
 * written and read back under the same JSON keys. read falls back to defaults for every key except
 * id and category.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;

public class SavedUnit implements Serializable {
	public int id;
	public float currentTime;
	public int level;
	public float sceneTime;
	public int category;
	public int hp;
	// Set from the level row on each placement; not saved.
	public int maxHp;
	public String attachment;
	public int unused;
	
	@Override
	public void read(Json json, JsonValue jsonData) {
		id = jsonData.get("id").asInt();
		// A missing level reads as 1 and a missing hp as 0.
		level = jsonData.getInt("level", 1);
		category = jsonData.getInt("category");
		hp = jsonData.getInt("hp", 0);
		sceneTime = jsonData.getFloat("sceneTime", 0f);
		// Uses the field's own value as the fallback, so a save without currentTime keeps what the
		// object already held, which is 0 on a fresh instance.
		currentTime = jsonData.getFloat("currentTime", currentTime);
		// attachment is written only when non-null, so its absence here leaves the field
		// unchanged.
		if (jsonData.has("attachment"))
			attachment = jsonData.getString("attachment");
	}

	@Override
	public void write(Json json) {
		json.writeValue("id", id);
		json.writeValue("level", level);
		json.writeValue("category", category);
		json.writeValue("sceneTime", sceneTime);
		json.writeValue("currentTime", currentTime);
		json.writeValue("hp", hp);
		if (attachment != null)
			json.writeValue("attachment", attachment);
	}
}
