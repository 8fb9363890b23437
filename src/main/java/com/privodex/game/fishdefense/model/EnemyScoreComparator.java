/*
 * Orders enemy definitions by ascending score, using comparisons that cannot overflow.
 */
package com.privodex.game.fishdefense.model;

import java.util.Comparator;

class EnemyScoreComparator implements Comparator<EnemyInfo> {

	@Override
	public int compare(EnemyInfo o1, EnemyInfo o2) {
		return o1.score > o2.score ? 1 : (o1.score < o2.score ? -1 : 0);
	}

}
