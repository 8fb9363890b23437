/*
 * Weighted pool of three crate drop ids; weights sum to 35, with 2011 the least likely at 5.
 */
package com.privodex.game.fishdefense;

import com.privodex.game.fishdefense.util.WeightedPool;

class CrateDropTable extends WeightedPool<Integer> {
	
	CrateDropTable() {
		putItemProbability(2011, 5);
		putItemProbability(2013, 15);
		putItemProbability(2010, 15);
	}
	
}
