/*
 * Holds one row of the tank level table, read from the JSON keys exp, level, capacity and
 * bonus_money; write adds nothing.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public final class TankLevelInfo implements Json.Serializable {
	public int level;
	public int capacity;
	public int exp;
	public int bonusMoney;

	@Override
	public void read(Json json, JsonValue val) {
		exp = val.getInt("exp");
		level = val.getInt("level");
		capacity = val.getInt("capacity");
		bonusMoney = val.getInt("bonus_money");
	}

	@Override
	public void write(Json json) {
	}

}
