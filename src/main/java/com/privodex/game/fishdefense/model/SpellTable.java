/*
 * Groups spell rows from JSON array text by spell type, each list in file order, and finds the row
 * for a given type and level.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * 法术升级表
 *
 */
public class SpellTable {
	
	IntMap<Array<SpellInfo>> bySpellType = new IntMap<Array<SpellInfo>>();
	
	private SpellTable() {
	}
	
	public static SpellTable parse(String rs, Json json, JsonReader reader) {
		SpellTable st = new SpellTable();
		JsonValue arr = reader.parse(rs);
		
		for (int i = 0, n = arr.size; i < n; ++i) {
			JsonValue v = arr.get(i);
			SpellInfo si = json.readValue(SpellInfo.class, v);
			// The first row of a spell type creates that type's list.
			Array<SpellInfo> sub = st.bySpellType.get(si.spellType);
			if (sub == null) {
				sub = new Array<SpellInfo>();
				st.bySpellType.put(si.spellType, sub);
			}
			sub.add(si);
		}
		
		return st;
	}
	
	/**
	 * Returns the first row in the type's list with that level, or null when the type or level is
	 * absent; get is the same lookup.
	 */
	public SpellInfo findBySpellLevel(int spellType, int level) {
		SpellInfo info = null;
		
		Array<SpellInfo> sub = bySpellType.get(spellType);
		if (sub != null) {
			for (int i = 0; i < sub.size; ++i) {
				SpellInfo si = sub.get(i);
				if (si.level == level) {
					info =si;
					break;
				}
			}
		}
		
		return info;
	}

	public SpellInfo get(int spellType, int level) { return findBySpellLevel(spellType, level); }
}
