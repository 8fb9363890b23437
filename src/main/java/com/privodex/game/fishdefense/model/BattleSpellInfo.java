/*
 * Spell row filled from one JSON object by read, which maps the row's keys onto fields; write
 * emits nothing, so the row is only loaded, never saved.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

/**
 * One spell row for a given type and level, read from JSON.
 */
public class BattleSpellInfo implements Json.Serializable {
	public int id;
	public int type;
	public int level;
	public int cooldown;
	public String icon;
	public String name;
	public String desc;
	public int value1i;
	public int value2i;
	public float value1f;
	public float value2f;
	public int coinCost;
	public int nextId;
	public int unlockTankLevel;
	public int unlockDiamond;
	public int fraCost;
	public int mirCost;
	public int mndCost;
	public int edeCost;
	public int actCost;
	// item_q1..3 again, where the spell uses them as parameters.
	public int itemQ1, itemQ2, itemQ3;
	// Not in the rows: plain state.
	public float rangeX, rangeY, curve;
	public int payload;

	@Override
	public void write(Json json) {
	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		// None of these getInt and getString calls has a default, so a row missing any of these
		// keys makes JsonValue throw instead of leaving the field at zero.
		id = jsonData.getInt("id");
		type = jsonData.getInt("type");
		level = jsonData.getInt("level");
		// The key cd fills cooldown, which BattleResult.setSpell copies into spellCooldown.
		cooldown = jsonData.getInt("cd");
		icon = jsonData.getString("icon");
		name = jsonData.getString("name");
		desc = jsonData.getString("desc");
		value1i = jsonData.getInt("value1i");
		value2i = jsonData.getInt("value2i");
		value1f = jsonData.getFloat("value1f");
		value2f = jsonData.getFloat("value2f");
		// Keys differ from field names here: next_level fills nextId and money fills coinCost.
		nextId = jsonData.getInt("next_level");
		coinCost = jsonData.getInt("money");
		unlockTankLevel = jsonData.getInt("unlock_tank_level");
		unlockDiamond = jsonData.getInt("unlock_diamond");
		// Each of item_q1..3 is stored twice, once as a cost and once in itemQ1..3; item_q4 and
		// item_q5 only set costs.
		fraCost = itemQ1 = jsonData.getInt("item_q1");
		mirCost = itemQ2 = jsonData.getInt("item_q2");
		mndCost = itemQ3 = jsonData.getInt("item_q3");
		edeCost = jsonData.getInt("item_q4");
		actCost = jsonData.getInt("item_q5");
	}

	@Override
	public String toString() {
		return "TankSpellInfo [id=" + id + ", type=" + type + ", level=" + level + ", nextId=" + nextId
				+ ", icon=" + icon + ", name=" + name + ", desc=" + desc + ", value1i=" + value1i + ", value2i="
				+ value2i + ", unlockTankLevel=" + unlockTankLevel + ", value1f=" + value1f + ", value2f=" + value2f
				+ "]";
	}

}
