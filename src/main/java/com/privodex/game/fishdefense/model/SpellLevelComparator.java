/*
 * Orders battle spell definitions by ascending level, returning -1, 0 or 1.
 */
package com.privodex.game.fishdefense.model;

import java.util.Comparator;

class SpellLevelComparator implements Comparator<BattleSpellInfo> {

	@Override
	public int compare(BattleSpellInfo o1, BattleSpellInfo o2) {
		return o1.level > o2.level ? 1 : (o1.level < o2.level ? -1 : 0);
	}

}
