/*
 * Indexes skill-level rows from JSON array text two ways: a list per fish category, kept in file
 * order, and a single entry per skill id. SkillEffectCalculator walks the category lists, while
 * findByLevel and its aliases pick one row by category and level.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class SkillLevelTable {
	IntMap<Array<SkillLevelEntry>> byCategory = new IntMap<Array<SkillLevelEntry>>(); 
	IntMap<SkillLevelEntry> bySkillId = new IntMap<SkillLevelEntry>(); 
	
	private SkillLevelTable() {
	}
	
	public static SkillLevelTable parse(String rs, Json json, JsonReader reader) {
		SkillLevelTable m = new SkillLevelTable();
		
		JsonValue arr = reader.parse(rs);
		for (int i = 0; i < arr.size; ++i) {
			JsonValue v = arr.get(i);
			SkillLevelEntry ge = json.readValue(SkillLevelEntry.class, v);
			Array<SkillLevelEntry> entries = m.byCategory.get(ge.fishCategory);
			if (entries == null) {
				entries = new Array<SkillLevelEntry>();
				m.byCategory.put(ge.fishCategory, entries);
			}
			entries.add(ge);
			// A skill id seen twice keeps only the later row in bySkillId, though both rows stay
			// in their category list.
			m.bySkillId.put(ge.skillId, ge);
		}
		return m;
	}
	
	public Array<SkillLevelEntry> getByCategory(int category) {
		return byCategory.get(category);
	}
	
	/**
	 * Returns the table's own map, so changes made through it alter the table.
	 */
	public IntMap<Array<SkillLevelEntry>> getCategoryMap() {
		return byCategory;
	}
	
	/**
	 * A linear scan that returns the first row whose level matches, or null when the category is
	 * absent or has no such level.
	 */
	public SkillLevelEntry findByLevel(int category, int skillLevel) {
		SkillLevelEntry resEntry = null;
		
		Array<SkillLevelEntry> arr = byCategory.get(category);
		if (arr != null) {
			for (int i = 0, n = arr.size; i < n; ++i) {
				SkillLevelEntry entry = arr.get(i);
				if (entry.level == skillLevel) {
					resEntry = entry;
					break;
				}
			}
		}
		
		return resEntry;
	}

	public SkillLevelEntry get(int category, int skillLevel) { return findByLevel(category, skillLevel); }

	public SkillLevelEntry getEntry(int category, int skillLevel) { return findByLevel(category, skillLevel); }

	public Array<SkillLevelEntry> getSkills(int category) { return getByCategory(category); }
}
