/*
 * Orders tank spell rows by ascending level field; TankSpellTable sorts each type's list with it.
 */
package com.privodex.game.fishdefense.model;

import java.util.Comparator;

class LevelComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		return compareLevel((TankSpellInfo) o1, (TankSpellInfo) o2);
	}

	public int compareLevel(TankSpellInfo a, TankSpellInfo b) {
		return a.level > b.level ? 1 : (a.level < b.level ? -1 : 0);
	}
}
