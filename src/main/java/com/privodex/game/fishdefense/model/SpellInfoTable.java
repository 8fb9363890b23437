package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Spell rows grouped by type, each group sorted by ascending level.
 */
public class SpellInfoTable {
	public IntMap<Array<SpellInfo2>> byType = new IntMap<Array<SpellInfo2>>();

	private SpellInfoTable() {
	}

	public static SpellInfoTable parse(String string, Json json, JsonReader reader) {
		SpellInfoTable table = new SpellInfoTable();
		JsonValue jsonValue = reader.parse(string);
		for (int i = 0, iEnd = jsonValue.size; i < iEnd; i++) {
			SpellInfo2 info = json.readValue(SpellInfo2.class, jsonValue.get(i));
			Array<SpellInfo2> array = table.byType.get(info.type);
			if (null == array) {
				array = new Array<SpellInfo2>();
				table.byType.put(info.type, array);
			}
			array.add(info);
		}
		// Sorting is done after all rows are grouped, so code that iterates byType sees levels in
		// ascending order.
		SpellLevelComparator comparator = new SpellLevelComparator();
		for (Array<SpellInfo2> value : table.byType.values()) {
			value.sort(comparator);
		}
		return table;
	}

	/**
	 * Linear scan; returns null for an unknown type or a level missing from that type.
	 */
	public SpellInfo2 get(int type, int level) {
		Array<SpellInfo2> array = byType.get(type);
		if (array != null) {
			for (int i = 0, iEnd = array.size; i < iEnd; i++) {
				SpellInfo2 info = array.get(i);
				if (info.level == level) {
					return info;
				}
			}
		}
		return null;
	}

	public SpellInfo2 getSpell(int type, int level) { return get(type, level); }

}
