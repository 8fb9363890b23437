/*
 * Groups upgrade rows from JSON array text by type and sorts each group by ascending level with
 * UpgradeLevelComparator, so each byType list runs from the lowest level up. findByLevel then
 * picks one row by type and level.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * 升级表
 *
 */
public class TankUpgradeTable {
	/**
	 * Public, so callers can walk each type's level-sorted list directly.
	 */
	public IntMap<Array<TankUpgrade>> byType = new IntMap<Array<TankUpgrade>>();

	private TankUpgradeTable() {
	}
	
	public static TankUpgradeTable parse(String rs, Json json, JsonReader reader) {
		TankUpgradeTable table = new TankUpgradeTable();
		JsonValue arr = reader.parse(rs);
		
		for (int i = 0, n = arr.size; i < n; ++i) {
			JsonValue v = arr.get(i);
			TankUpgrade entry = json.readValue(TankUpgrade.class, v);
			Array<TankUpgrade> sub = table.byType.get(entry.type);
			if (sub == null) {
				sub = new Array<TankUpgrade>();
				table.byType.put(entry.type, sub);
			}
			sub.add(entry);
		}
		
		//sort
		UpgradeLevelComparator c = new UpgradeLevelComparator();
		for (Array<TankUpgrade> sub : table.byType.values()) {
			sub.sort(c);
		}
		
		return table;
	}
	
	public TankUpgrade findByLevel(int type, int level) {
		TankUpgrade result = null;
		
		Array<TankUpgrade> arr = byType.get(type);
		if (arr != null) {
			for (int i = 0, n = arr.size; i < n; ++i) {
				TankUpgrade utc = arr.get(i);
				// The first row with the level wins, and the method returns null when the type or
				// level is absent.
				if (utc.level == level) {
					result = utc;
					break;
				}
			}
		}
		
		return result;
	}

	public TankUpgrade get(int type, int level) { return findByLevel(type, level); }
}
