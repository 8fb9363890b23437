/*
 * Holds one item row read from JSON keys; every key except sprite_rows and sprite_cols is
 * required, since JsonValue throws on a missing named value.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;

/**
 * 道具表
 *
 */
public class ItemInfo implements Serializable{
	public int id;
	public String name;
	public String spriteName;
	public String desc;
	public int spriteWidth, spriteHeight;
	public int itemType;
	public int itemSubtype;
	public int spriteRows;
	public int spriteCols;
	public int sellPrice;
	public float point1;
	public float point2;
	// A food item's point1 and point2.
	public float nutrition, chargeSpeed;
	
	public ItemInfo(){
	}
	
	@Override
	public void read(Json json, JsonValue jsonData) {
		id = jsonData.getInt("id");
		name = jsonData.getString("name");
		spriteName = jsonData.getString("sprite_name");
		desc = jsonData.getString("desc");
		spriteWidth = jsonData.getInt("sprite_width");
		spriteHeight = jsonData.getInt("sprite_height");
		itemType = jsonData.getInt("item_type");
		itemSubtype = jsonData.getInt("item_subtype");
		sellPrice = jsonData.getInt("sell_price");
		// A row without sprite_rows or sprite_cols gives a 1x1 grid.
		spriteRows = jsonData.getInt("sprite_rows", 1);
		spriteCols = jsonData.getInt("sprite_cols", 1);
		// Each of point_1 and point_2 is stored under two names, so point1 and nutrition hold the
		// same number, e.g. 25 when point_1 is 25.
		point1 = nutrition =jsonData.getFloat("point_1");
		point2 = chargeSpeed =jsonData.getFloat("point_2");
	}

	@Override
	public void write(Json json) {
		
		
	}

}
