package com.privodex.game.fishdefense.model;

import java.util.Comparator;

/**
 * Orders spells by ascending level; equal levels compare as equal.
 */
class SpellLevelComparator implements Comparator<SpellInfo2> {

	@Override
	public int compare(SpellInfo2 o1, SpellInfo2 o2) {
		return o1.level > o2.level ? 1 : (o1.level < o2.level ? -1 : 0);
	}

}
