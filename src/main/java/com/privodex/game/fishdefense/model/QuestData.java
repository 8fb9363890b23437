/*
 * Quest table parsed from a JSON array: each row is kept both in an id map for lookup and in a
 * list for random picks.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Quest rows keyed by id.
 */
public class QuestData {
	IntMap<QuestDef> byId = new IntMap<QuestDef>();
	Array<QuestDef> all = new Array<QuestDef>();

	private QuestData() {
	}

	public static QuestData parse(String rs, Json json, JsonReader reader) {
		QuestData table = new QuestData();
		JsonValue arr = reader.parse(rs);
		for (int i = 0, n = arr.size; i < n; ++i) {
			QuestDef def = json.readValue(QuestDef.class, arr.get(i));
			// A duplicate id replaces the earlier row in byId, but both stay in all, so pickQuest
			// can still return either.
			table.byId.put(def.id, def);
			table.all.add(def);
		}
		return table;
	}

	public QuestDef getQuestDef(int id) {
		return byId.get(id);
	}

	/**
	 * A random row, or null when the table is empty.
	 */
	public QuestDef pickQuest() {
		// random(size - 1) is inclusive, so with 3 rows the index is 0, 1 or 2.
		return all.size == 0 ? null : all.get(MathUtils.random(all.size - 1));
	}
}
