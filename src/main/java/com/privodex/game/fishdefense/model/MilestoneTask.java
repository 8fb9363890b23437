/*
 * Tracks progress of a stepped task: value grows toward the threshold of the current step. Only
 * type, step and value are saved, so thresholds and rewards must be assigned after loading.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.privodex.game.util.Counter;

public class MilestoneTask implements Json.Serializable {
	public int type;
	public int step;
	public final Counter value = new Counter(0);
	public int[] thresholds;
	public int[] rewards;
	
	// Steps beyond the last threshold use the last one
	public boolean isComplete() {
		// With thresholds {10,50,100} and step 5, value must reach 100.
		return value.get() >= thresholds[Math.min(step, thresholds.length-1)];
	}

	@Override
	public void write(Json json) {
		json.writeValue("type", type);
		json.writeValue("step", step);
		json.writeValue("value", value.get());
	}

	@Override
	public void read(Json json, JsonValue json_value) {
		type = json_value.getInt("type");
		step = json_value.getInt("step");
		value.set(json_value.getInt("value"));
	}
}
