package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

/**
 * One achievement row: thresholds (also read as targets) and the diamond reward of each step.
 * title and description are i18n keys.
 */
public class AchievementDef implements Json.Serializable {
	public int id;
	public int type;
	public String icon;
	public String title;
	public String description;
	public int[] thresholds;
	public int[] targets;
	public int[] rewards;

	@Override
	public void read(Json json, JsonValue jsonData) {
		id = jsonData.getInt("id");
		type = jsonData.getInt("type");
		icon = jsonData.getString("icon");
		title = jsonData.getString("title");
		description = jsonData.getString("description");
		thresholds = targets = jsonData.get("thresholds").asIntArray();
		rewards = jsonData.get("rewards").asIntArray();
	}

	@Override
	public void write(Json json) {
	}
}
