/*
 * Parses a JSON array of dialog lines, groups them by id, then sorts each group by index so
 * callers get lines in speaking order.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class FishDialogTable {
	IntMap<Array<FishDialog>> byId = new IntMap<Array<FishDialog>>();
	
	private FishDialogTable() {
	}
	
	public static FishDialogTable parse(String string, Json json, JsonReader reader) {
		FishDialogTable table = new FishDialogTable();
		JsonValue jsonData = reader.parse(string);
		for (int i = 0, iEnd = jsonData.size; i < iEnd; i++) {
			FishDialog fishDialog = json.readValue(FishDialog.class, jsonData.get(i));
			Array<FishDialog> list = table.byId.get(fishDialog.id);
			if (null == list) {
				list = new Array<FishDialog>();
				table.byId.put(fishDialog.id, list);
			}
			list.add(fishDialog);
		}
		// Sorting runs once after every line is grouped, so lines may appear in any order in the
		// file.
		final FishDialogComparator comparator = new FishDialogComparator();
		for (Array<FishDialog> array : table.byId.values()) {
			array.sort(comparator);
		}
		return table;
	}
	
	/**
	 * Returns null for an unknown group id; getDialog is the same lookup.
	 */
	public Array<FishDialog> getByGroup(int groupId) {
		return byId.get(groupId);
	}

	public Array<FishDialog> getDialog(int groupId) { return getByGroup(groupId); }
	
}
