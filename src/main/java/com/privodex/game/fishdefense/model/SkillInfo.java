package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

/**
 * One skill row: its effect type and value, and the i18n keys and icon shown for it.
 */
public class SkillInfo implements Json.Serializable {
	public int id;
	public int type;
	public float value;
	public String nameKey;
	public String descKey, descriptionKey;
	public String iconName;

	@Override
	public void read(Json json, JsonValue jsonData) {
		id = jsonData.getInt("id");
		type = jsonData.getInt("type");
		value = jsonData.getFloat("value");
		nameKey = jsonData.getString("name");
		descKey = descriptionKey = jsonData.getString("desc");
		iconName = jsonData.getString("icon");
	}

	@Override
	public void write(Json json) {
	}
}
