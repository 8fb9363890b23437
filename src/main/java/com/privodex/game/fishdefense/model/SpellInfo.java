/*
 * Holds one spell-level row: spell type, level, two integer and two float parameters, read from
 * the keys parami1, parami2, paramf1 and paramf2, none of them optional.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;

public class SpellInfo implements Serializable{
	public int spellType;
	public int level;
	public int param1, param2;
	public float paramF1, paramF2;
	
	public SpellInfo() {
	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		spellType = jsonData.getInt("spell_type");
		level = jsonData.getInt("level");
		param1 = jsonData.getInt("parami1");
		param2 = jsonData.getInt("parami2");
		
		paramF1 = jsonData.getFloat("paramf1");
		paramF2 = jsonData.getFloat("paramf2");
	}

	@Override
	public void write(Json json) {
		
	}
}
