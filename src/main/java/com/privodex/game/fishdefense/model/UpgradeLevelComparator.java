/*
 * Orders upgrades by ascending level, e.g. level 1 before level 3, with equal levels comparing as
 * 0; any object that is not a TankUpgrade fails the cast.
 */
package com.privodex.game.fishdefense.model;

import java.util.Comparator;

/**
 * 档级比较器
 *
 */
class UpgradeLevelComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		return compareLevel((TankUpgrade)o1, (TankUpgrade)o2);
	}

	public int compareLevel(TankUpgrade t1, TankUpgrade t2) {
		return t1.level > t2.level ? 1 : (t1.level < t2.level ? -1 : 0);
	}
}
