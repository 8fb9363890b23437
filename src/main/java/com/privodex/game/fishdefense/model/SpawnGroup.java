/*
 * Collects the spawn entries of one mission, which SpawnTable sorts by tick.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Array;

/**
 * 怪物波次
 *
 */
public class SpawnGroup {

	public int mission;
	public int cursor = -1;
	public Array<SpawnEntry> entries = new Array<SpawnEntry>();
	
	public void addEntry(SpawnEntry entry) {
		entries.add(entry);
	}

}
