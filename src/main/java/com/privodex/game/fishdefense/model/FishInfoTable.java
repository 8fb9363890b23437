/*
 * Parses JSON array text into AchievementDef entries keyed by their id field, a later duplicate id
 * replacing the earlier one.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * 鱼信息表
 */
public class FishInfoTable {
	/**
	 * achievements is initialised from byId after it, so both names refer to one map.
	 */
	public IntMap<AchievementDef> byId = new IntMap<AchievementDef>(), achievements = byId;
	
	private FishInfoTable(){}
	
	public static FishInfoTable parse(String rs, Json json, JsonReader reader) {
		FishInfoTable info = new FishInfoTable();
		JsonValue arr = reader.parse(rs);
		
		for (int i = 0, n = arr.size; i < n; ++i) {
			JsonValue v = arr.get(i);
			AchievementDef ai = json.readValue(AchievementDef.class, v);
			info.byId.put(ai.id, ai);
		}
		return info;
	}
}
