/*
 * Orders spawn entries by ascending tick, e.g. 0.5 before 2.0; only SpawnEntry objects can be
 * compared, and any other type fails the cast.
 */
package com.privodex.game.fishdefense.model;

import java.util.Comparator;

/**
 * 刷怪点比较器
 *
 */
class SpawnTickComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		return compareTick((SpawnEntry)o1, (SpawnEntry)o2);
	}

	public int compareTick(SpawnEntry t1, SpawnEntry t2) {
		return t1.tick > t2.tick ? 1 : (t1.tick < t2.tick ? -1 : 0);
	}
}
