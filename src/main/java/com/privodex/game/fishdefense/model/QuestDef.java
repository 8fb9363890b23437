package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

/**
 * One quest row: what to reach (targetCount of targetId) and the rewards, paired by index. The
 * title and desc are i18n keys.
 */
public class QuestDef implements Json.Serializable {
	public int id;
	public int targetId;
	public int targetCount;
	public String titleKey;
	public String descKey;
	public String iconName;
	public int[] rewardTypes;
	public int[] rewardAmounts;

	@Override
	public void read(Json json, JsonValue jsonData) {
		id = jsonData.getInt("id");
		targetId = jsonData.getInt("target_id");
		targetCount = jsonData.getInt("target_count");
		titleKey = jsonData.getString("title");
		descKey = jsonData.getString("desc");
		iconName = jsonData.getString("icon");
		rewardTypes = jsonData.get("reward_types").asIntArray();
		rewardAmounts = jsonData.get("reward_amounts").asIntArray();
	}

	@Override
	public void write(Json json) {
	}
}
