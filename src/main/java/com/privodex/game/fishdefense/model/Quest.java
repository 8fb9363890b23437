/*
 * Tracks one held quest: init copies the id and target from a QuestDef and clears progress,
 * callers raise progress, and tryComplete sets completed once the count is reached; write and read
 * save and restore the same six values.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.privodex.game.util.Counter;

/**
 * A quest the player holds: progress toward the row's target, rewards scaled by rewardMultiplier.
 */
public class Quest implements Json.Serializable {
	public int questId;
	public int targetId;
	public int targetCount;
	public int rewardMultiplier = 1;
	public final Counter progress = new Counter(0);
	public boolean completed;

	public void init(QuestDef def, int rewardMultiplier) {
		questId = def.id;
		targetId = def.targetId;
		targetCount = def.targetCount;
		this.rewardMultiplier = rewardMultiplier;
		progress.set(0);
		completed = false;
	}

	/**
	 * True only on the call that completes the quest.
	 */
	public boolean tryComplete() {
		// With targetCount 5, progress 5 returns true and sets completed; every later call returns
		// false even if progress keeps rising.
		if (completed || progress.get() < targetCount) return false;
		completed = true;
		return true;
	}

	public boolean isCompleted() {
		return completed;
	}

	@Override
	public void write(Json json) {
		json.writeValue("questId", questId);
		json.writeValue("targetId", targetId);
		json.writeValue("targetCount", targetCount);
		json.writeValue("rewardMultiplier", rewardMultiplier);
		json.writeValue("progress", progress.get());
		json.writeValue("completed", completed);
	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		questId = jsonData.getInt("questId");
		targetId = jsonData.getInt("targetId");
		targetCount = jsonData.getInt("targetCount");
		// Missing keys fall back to multiplier 1, progress 0 and not completed; questId, targetId
		// and targetCount have no default and must be present.
		rewardMultiplier = jsonData.getInt("rewardMultiplier", 1);
		progress.set(jsonData.getInt("progress", 0));
		completed = jsonData.getBoolean("completed", false);
	}
}
