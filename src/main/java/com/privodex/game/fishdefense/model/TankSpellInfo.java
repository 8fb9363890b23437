/*
 * Holds one row of the tank spell table: its type and level, display text, generic int and float
 * values whose meaning depends on the type, and its coin and item costs. TankSpellBonus reads the
 * values, and TankSpellTable groups and sorts rows by type and level.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class TankSpellInfo implements Json.Serializable {
	public int id;
	public int type;
	public int level;
	/**
	 * Read from the next_level key.
	 */
	public int nextId;
	public String icon;
	public String name;
	public String desc;
	public int value1i;
	public int value2i;
	public float value1f;
	public float value2f;
	public int unlockDiamond;

	/**
	 * Five item costs, read in this order from item_q1 to item_q5.
	 */
	public int fraCost;
	public int mirCost;
	public int mndCost;
	public int edeCost;
	public int actCost;
	public String iconBg;


	/**
	 * Coin price, read from the money key.
	 */
	public int coinCost;

	/**
	 * getInt and getString with no default throw when a key is missing, so every key read here is
	 * required.
	 */
	@Override
	public void read(Json json, JsonValue val) {
		this.id = val.getInt("id");
		this.type = val.getInt("type");
		this.level = val.getInt("level");
		this.icon = val.getString("icon");
		this.name = val.getString("name");
		this.desc = val.getString("desc");
		this.iconBg = val.getString("icon_bg");
		this.value1i = val.getInt("value1i");
		this.value2i = val.getInt("value2i");
		this.value1f = val.getFloat("value1f");
		this.value2f = val.getFloat("value2f");
		this.nextId = val.getInt("next_level");
		this.coinCost = val.getInt("money");
		this.unlockDiamond = val.getInt("unlock_diamond");
		this.fraCost = val.getInt("item_q1");
		this.mirCost = val.getInt("item_q2");
		this.mndCost = val.getInt("item_q3");
		this.edeCost = val.getInt("item_q4");
		this.actCost = val.getInt("item_q5");

	}

	@Override
	public void write(Json json) {

	}

	/**
	 * The text leaves out the cost fields and iconBg.
	 */
	@Override
	public String toString() {
		return "TankSpellInfo [id=" + id + ", type=" + type + ", level=" + level + ", nextId=" + nextId + ", icon=" + icon + ", name=" + name + ", desc=" + desc + ", value1i=" + value1i + ", value2i=" + value2i
				+ ", unlockDiamond=" + unlockDiamond + ", value1f=" + value1f + ", value2f=" + value2f + "]";
	}

}
