/*
 * Weighted pool of chest drop ids; the weights sum to 308, of which -1 alone holds 250.
 */
package com.privodex.game.fishdefense;

import com.privodex.game.fishdefense.util.WeightedPool;

class ChestDropTable extends WeightedPool<Integer> {
	
	ChestDropTable() {
		putItemProbability(-1, 250);
		putItemProbability(2011, 15);
		putItemProbability(2013, 20);
		putItemProbability(2010, 10);
		putItemProbability(2014, 8);
		putItemProbability(2012, 5);
	}
	
}
