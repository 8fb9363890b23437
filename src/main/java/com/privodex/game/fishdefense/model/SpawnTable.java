/*
 * Groups spawn rows from JSON array text by mission, sorts each group by ascending tick, and keeps
 * the groups in a list that getGroup searches by mission number.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * 刷怪表
 *
 */
public class SpawnTable {
	
	private Array<SpawnGroup> spawnGroups = new Array<SpawnGroup>(); 
	
	private SpawnTable() {
	}
	
	public static SpawnTable parse(String rs, Json json, JsonReader reader) {
		SpawnTable st = new SpawnTable();
		
		JsonValue arr = reader.parse(rs);
		// This map only gathers groups during parsing; the table keeps the list.
		IntMap<SpawnGroup> tempGroups = new IntMap<SpawnGroup>();
		for (int i = 0, n = arr.size; i < n; ++i) {
			JsonValue v = arr.get(i);
			SpawnEntry e = json.readValue(SpawnEntry.class, v);
			SpawnGroup g = tempGroups.get(e.mission);
			if (g == null) {
				g = new SpawnGroup();
				g.mission = e.mission;
				tempGroups.put(e.mission, g);
			}
			g.addEntry(e);
		}
		
		//sort and put
		SpawnTickComparator tc = new SpawnTickComparator();
		st.spawnGroups.clear();
		// Groups enter the list in IntMap iteration order, not sorted by mission, which is why
		// getGroup scans the whole list.
		for (SpawnGroup g : tempGroups.values()) {
			g.entries.sort(tc);
			st.spawnGroups.add(g);
		}
		
		return st;
	}
	
	public SpawnGroup getGroup(int mission) {
		for (int i = 0, n = spawnGroups.size; i < n; ++i) {
			SpawnGroup g = spawnGroups.get(i);
			if (g.mission == mission) {
				return g;
			}
		}
		// Null when no row had that mission.
		return null;
	}
}
