/*
 * Skill table parsed from a JSON array into an id map; getSkill looks rows up by id.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Skill rows keyed by id.
 */
public class SkillData {
	IntMap<SkillInfo> byId = new IntMap<SkillInfo>();

	private SkillData() {
	}

	public static SkillData parse(String rs, Json json, JsonReader reader) {
		SkillData table = new SkillData();
		JsonValue arr = reader.parse(rs);
		for (int i = 0, n = arr.size; i < n; ++i) {
			SkillInfo sd = json.readValue(SkillInfo.class, arr.get(i));
			// With duplicate ids the later row replaces the earlier one.
			table.byId.put(sd.id, sd);
		}
		return table;
	}

	/**
	 * Null for an unknown id.
	 */
	public SkillInfo getSkill(int id) {
		return byId.get(id);
	}
}
