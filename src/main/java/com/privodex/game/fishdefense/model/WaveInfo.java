/*
 * Holds one wave definition read from JSON with a weighted pool keyed by position in its chance
 * list; pollChance draws a key from that pool.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.privodex.game.fishdefense.util.WeightedPool;

public class WaveInfo implements Json.Serializable {
	public int level;
	public float gameTime;
	public WeightedPool<Integer> chance = new WeightedPool<Integer>();
	public float tick;

	@Override
	public void write(Json json) {
	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		level = jsonData.getInt("level");
		tick = jsonData.getFloat("tick");
		gameTime = jsonData.getFloat("game_time");
		String string = jsonData.getString("chance");
		int[] intArray = json.fromJson(int[].class, string);
		// chance is a string with a JSON int array; "[70,20,10]" gives key 0 with 70, key 1 with
		// 20 and key 2 with 10.
		for (int i = 0, iEnd = intArray.length; i < iEnd; i++) {
			chance.putItemProbability(i, intArray[i]);
		}
	}

	public int pollChance() {
		return chance.poll().intValue();
	}
}
