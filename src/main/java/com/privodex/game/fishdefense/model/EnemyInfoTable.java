/*
 * Parses a JSON array of enemy definitions into a list sorted by ascending score and picks one by
 * score.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class EnemyInfoTable {
	public Array<EnemyInfo> infos = new Array<EnemyInfo>();
	
	private EnemyInfoTable() {
	}
	
	public static EnemyInfoTable parse(String string, Json json, JsonReader reader) {
		EnemyInfoTable table = new EnemyInfoTable();
		JsonValue infos = reader.parse(string);
		for (int i = 0, iEnd = infos.size; i < iEnd; i++) {
			EnemyInfo info = json.readValue(EnemyInfo.class, infos.get(i));
			table.infos.add(info);
		}
		table.infos.sort(new EnemyScoreComparator());
		return table;
	}
	
	/**
	 * Returns the first entry, in ascending score order, whose score does not exceed the argument,
	 * otherwise the last, highest-scored entry; the table must not be empty. getByLevel runs the
	 * same search.
	 */
	public EnemyInfo getByScore(int score) {
		for (int i = 0, iEnd = infos.size; i < iEnd; i++) {
			EnemyInfo info = infos.get(i);
			if (info.score <= score) {
				return info;
			}
		}
		return infos.get(infos.size-1);
	}

	public EnemyInfo getByLevel(int score) { return getByScore(score); }
	
}
