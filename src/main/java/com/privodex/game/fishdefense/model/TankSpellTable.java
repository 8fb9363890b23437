/*
 * Loads tank spell rows from a JSON array and groups them by type into lists sorted by ascending
 * level. It then answers lookups by type and level.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class TankSpellTable {
	IntMap<Array<TankSpellInfo>> spellsByType = new IntMap<>();


	private TankSpellTable() {
	}

	/**
	 * Each array element becomes a TankSpellInfo, and a type's list is created on the first row of
	 * that type.
	 */
	public static TankSpellTable loadSpells(String source, Json json, JsonReader reader) {
		TankSpellTable result = new TankSpellTable();
		JsonValue val = reader.parse(source);
		for (int i = 0, n = val.size; i < n; i++) {
			JsonValue node = val.get(i);
			TankSpellInfo obj = json.readValue(TankSpellInfo.class, node);
			Array<TankSpellInfo> array = result.spellsByType.get(obj.type);
			if (array == null) {
				array = new Array<>();
				result.spellsByType.put(obj.type, array);
			}
			array.add(obj);
		}
		LevelComparator comparator = new LevelComparator();
		for (Array<TankSpellInfo> entry : result.spellsByType.values()) {
			entry.sort(comparator);
		}
		return result;
	}

	/**
	 * Returns the live map, so changes made through it alter the table.
	 */
	public IntMap<Array<TankSpellInfo>> getSpellsByType() {
		return spellsByType;
	}


	/**
	 * Scans the type's list and returns the first row with that level. It returns null for an
	 * unknown type or level, which the upgrade methods treat as no further level.
	 */
	public TankSpellInfo getSpell(int type, int level) {
		Array<TankSpellInfo> array = spellsByType.get(type);
		if (array != null) {
			for (int i = 0, n = array.size; i < n; i++) {
				TankSpellInfo val = array.get(i);
				if (val.level == level) {
					return val;
				}
			}
		}
		return null;
	}

}
