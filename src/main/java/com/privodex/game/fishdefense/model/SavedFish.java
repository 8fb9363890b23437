/*
 * Save record for one fish, with an active/inactive state flag, experience and level counters,
 * energy, rates and an optional attachment, serialized by hand through libGDX Json. The
 * constructor starts a record at level 1, state 1, zero energy and exp, and hp -1. read and write
 * use the same keys, and read supplies defaults for a missing level, energy, hp, rate or
 * over_capacity.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;
import com.privodex.game.util.Counter;
import com.privodex.game.util.FloatCounter;

public class SavedFish implements Serializable {
	public int id;
	public FloatCounter exp;
	public Counter level;
	public float energy;
	public float capacity;
	public int state;
	public int category;
	public float overCapacity;
	public String attachment;
	public int unused;
	
	public int hp = -1;
	public float dropRate;
	public float expRate;
	
	public SavedFish() {
		exp = new FloatCounter(0f);
		level = new Counter(1);
		state = 1;
		level.set(1);
		energy = 0;
		exp.set(0f);
		hp = -1;
		dropRate = 0f;
		expRate = 0f;
	}
	
	/**
	 * State 1 means active and 0 inactive; any other value read from a save counts as not active.
	 */
	public boolean isActive() {
		return state == 1;
	}
	
	public void activate() {
		state = 1;
	}
	
	public void deactivate() {
		state = 0;
	}
	
	public boolean isCharging() {
		// Charging while energy is below capacity: capacity 10 and energy 4 give 0.4, so true; at
		// energy 10 or more it is false. A capacity of 0 or less is never charging, and the first
		// test keeps the division from running.
		return capacity > 0 && energy / capacity < 1;
	}
	
	@Override
	public void read(Json json, JsonValue jsonData) {
		// get returns null when id is absent, so a row without id fails here; state and category
		// likewise have no default.
		id = jsonData.get("id").asInt();
		exp.set(jsonData.getInt("exp"));
		// A missing level reads as 1, the same as a new record.
		level.set(jsonData.getInt("level", 1));
		// energy, drop_rate and exp_rate are saved and read back as floats, so a saved 2.5
		// loads as 2.5.
		energy = jsonData.getFloat("energy", 0);
		state = jsonData.getInt("state");
		category = jsonData.getInt("category");
		// A missing hp reads as 0, not the constructor's -1.
		hp = jsonData.getInt("hp", 0);
		dropRate = jsonData.getFloat("drop_rate", 0);
		expRate = jsonData.getFloat("exp_rate", 0);
		overCapacity = jsonData.getFloat("over_capacity", 0);
		// With no attachment key the field keeps its previous value, null on a fresh record.
		if (jsonData.has("attachment"))
			attachment = jsonData.getString("attachment");
	}

	@Override
	public void write(Json json) {
		json.writeValue("id", id);
		// exp is written through an int cast, so a counter at 12.7 is saved as 12.
		json.writeValue("exp", (int)exp.get());
		json.writeValue("level", level.get());
		json.writeValue("energy", energy);
		json.writeValue("state", state);
		json.writeValue("category", category);
		json.writeValue("hp", hp);
		json.writeValue("drop_rate", dropRate);
		json.writeValue("exp_rate", expRate);
		json.writeValue("over_capacity", overCapacity);
		// A null attachment is left out of the output, and read then leaves the field untouched.
		if (attachment != null)
			json.writeValue("attachment", attachment);
	}
}
