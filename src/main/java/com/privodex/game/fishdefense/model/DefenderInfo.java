/*
 * Holds one defender definition read from a JSON object; read copies required keys, so a missing
 * key makes libGDX throw, and write emits nothing.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class DefenderInfo implements Json.Serializable {
	public int category;
	public int level;
	public int maxLevel;
	public int index;
	public String spriteName;
	public String name;
	public String description;
	public Animation animation;
	public int rows;
	public int cols;
	public int unlock;

	@Override
	public void write(Json json) {
	}
	@Override
	public String toString() {
		return "DefenderInfo [category=" + category + ", level=" + level + ", maxLevel=" + maxLevel + ", index="
				+ index + ", spriteName=" + spriteName + ", name=" + name + ", description=" + description
				+ ", animation=" + animation + ", rows=" + rows + ", cols=" + cols + "]";
	}
	@Override
	public void read(Json json, JsonValue jsonData) {
		this.category = jsonData.getInt("category");
		this.name = jsonData.getString("name");
		this.spriteName = jsonData.getString("sprite_name");
		this.description = jsonData.getString("description");
		this.rows = jsonData.getInt("rows");
		this.cols = jsonData.getInt("cols");
		// Level always starts at 0 after loading; maxLevel and animation are not read here and
		// keep their defaults until assigned.
		this.level = 0;
		this.unlock = jsonData.getInt("unlock");
		this.index = jsonData.getInt("index");
	}

}
