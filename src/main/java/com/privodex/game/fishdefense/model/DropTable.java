/*
 * Loads a JSON array of drop entries and groups them by package id, keeping each group in file
 * order; lookups return the whole group for a package.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class DropTable {
	IntMap<Array<DropInfo>> byPackageId = new IntMap<Array<DropInfo>>();
	
	private DropTable() {
	}
	
	public static DropTable parse(String string, Json json, JsonReader reader) {
		DropTable dropTable = new DropTable();
		JsonValue value = reader.parse(string);
		for (int i = 0, iEnd = value.size; i < iEnd; i++) {
			DropInfo dropInfo = json.readValue(DropInfo.class, value.get(i));
			// The first entry for a package creates its list, and later ones append to it.
			Array<DropInfo> packageDrops = dropTable.byPackageId.get(dropInfo.packageId);
			if (null == packageDrops) {
				packageDrops = new Array<DropInfo>();
				dropTable.byPackageId.put(dropInfo.packageId, packageDrops);
			}
			packageDrops.add(dropInfo);
		}
		return dropTable;
	}
	
	/**
	 * Returns null for a package id with no entries; get is the same lookup.
	 */
	public Array<DropInfo> getByPackage(int pkgId) {
		return this.byPackageId.get(pkgId);
	}

	public Array<DropInfo> get(int pkgId) { return getByPackage(pkgId); }
	
}
