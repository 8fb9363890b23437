/*
 * Weighted pool where -1 holds 16 of 72; 2007 weighs twice 2008, which weighs twice 2009.
 */
package com.privodex.game.fishdefense;

import com.privodex.game.fishdefense.util.WeightedPool;

class PearlDropTable extends WeightedPool<Integer> {

	PearlDropTable() {
		putItemProbability( -1, 16);
		putItemProbability( 2007, 32);
		putItemProbability( 2008, 16);
		putItemProbability( 2009, 8);
	}

}
