/*
 * Holds one enemy definition read from JSON, including a weighted pool of swipe items built from a
 * flattened list of item ids and probabilities.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.privodex.game.fishdefense.util.WeightedPool;

public class EnemyInfo implements Json.Serializable {
	public int bombId;
	public int score;
	public String spriteName;
	public int width;
	public int height;
	public int level;
	public int hp;
	public WeightedPool<Integer> swipeItems = new WeightedPool<Integer>();
	public float itemProbability;

	@Override
	public void write(Json json) {
	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		this.spriteName = jsonData.getString("sprite_name");
		this.width = jsonData.getInt("width");
		this.height = jsonData.getInt("height");
		this.hp = jsonData.getInt("hp");
		this.bombId = jsonData.getInt("bomb_id");
		this.level = jsonData.getInt("level");
		
		String swipeItemString = jsonData.getString("swipe_items");
		// swipe_items is a string containing a JSON int array, so it is parsed a second time into
		// ints.
		int[] swipeItemValues = json.fromJson(int[].class, swipeItemString);
		this.score = jsonData.getInt("score");
		this.itemProbability = jsonData.getFloat("item_probability");
		
		// swipe_items holds pairs of item id and probability
		for (int i = 0, iEnd = swipeItemValues.length / 2; i < iEnd; i++) {
			int itemId = swipeItemValues[2*i];
			int probability = swipeItemValues[2*i+1];
			this.swipeItems.putItemProbability(itemId, probability);
		}
	}

}
