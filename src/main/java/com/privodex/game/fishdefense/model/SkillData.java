package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Skill rows keyed by id.
 */
public class SkillData {
	IntMap<SkillData2> byId = new IntMap<SkillData2>();

	private SkillData() {
	}

	public static SkillData parse(String rs, Json json, JsonReader reader) {
		SkillData table = new SkillData();
		JsonValue arr = reader.parse(rs);
		for (int i = 0, n = arr.size; i < n; ++i) {
			SkillData2 sd = json.readValue(SkillData2.class, arr.get(i));
			table.byId.put(sd.id, sd);
		}
		return table;
	}

	/**
	 * Null for an unknown id.
	 */
	public SkillData2 getSkill(int id) {
		return byId.get(id);
	}
}
