package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.privodex.game.fishdefense.ui.panel.MagicSkillLevel;

/**
 * One store row. type groups the rows into the shop's tabs; a fish row names its category, i18n
 * name key and animation. amount is what a purchase gives, price what it costs.
 */
public class ShopItem implements Json.Serializable {
	public int id;
	public int type;
	public int category;
	public String nameKey;
	public String animationName;
	public String icon, iconName;
	/** The billing product id of a diamond pack. */
	public String sku;
	public int price;
	public int amount;
	public int count;
	public float height;
	public Object data;

	@Override
	public void read(Json json, JsonValue jsonData) {
		id = jsonData.getInt("id");
		type = jsonData.getInt("type");
		category = jsonData.getInt("category", 0);
		nameKey = jsonData.getString("name", null);
		animationName = jsonData.getString("animation", null);
		icon = iconName = jsonData.getString("icon", null);
		sku = jsonData.getString("sku", null);
		price = jsonData.getInt("price", 0);
		amount = jsonData.getInt("amount", 0);
		height = jsonData.getFloat("height", 0);
		if (type == 5) {
			MagicSkillLevel magic = new MagicSkillLevel();
			magic.unlockLevel = jsonData.getInt("unlock_level", 1);
			magic.magic = new MagicSkillLevel.Magic();
			magic.magic.id = jsonData.getInt("magic");
			data = magic;
		}
	}

	@Override
	public void write(Json json) {
	}
}
