/*
 * Parses a JSON array of battle spell definitions, groups them by type and sorts each group by
 * ascending level, then looks a spell up by type and exact level.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class SpellInfoTable {
	public IntMap<Array<BattleSpellInfo>> byType = new IntMap<Array<BattleSpellInfo>>();

	private SpellInfoTable() {
	}

	public static SpellInfoTable parse(String string, Json json, JsonReader reader) {
		SpellInfoTable table = new SpellInfoTable();
		JsonValue jsonValue = reader.parse(string);
		for (int i = 0, iEnd = jsonValue.size; i < iEnd; i++) {
			BattleSpellInfo info = json.readValue(BattleSpellInfo.class, jsonValue.get(i));
			// The first spell of a type creates its list; sorting waits until all are added.
			Array<BattleSpellInfo> array = table.byType.get(info.type);
			if (null == array) {
				array = new Array<BattleSpellInfo>();
				table.byType.put(info.type, array);
			}
			array.add(info);
		}
		SpellLevelComparator comparator = new SpellLevelComparator();
		for (Array<BattleSpellInfo> value : table.byType.values()) {
			value.sort(comparator);
		}
		return table;
	}

	/**
	 * Scans the type's list for an exact level; an unknown type or a missing level returns null.
	 * getSpell is the same lookup.
	 */
	public BattleSpellInfo get(int type, int level) {
		Array<BattleSpellInfo> array = byType.get(type);
		if (array != null) {
			for (int i = 0, iEnd = array.size; i < iEnd; i++) {
				BattleSpellInfo info = array.get(i);
				if (info.level == level) {
					return info;
				}
			}
		}
		return null;
	}

	public BattleSpellInfo getSpell(int type, int level) { return get(type, level); }

}
