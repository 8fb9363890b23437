/*
 * Weighted pool of fish ids 1 to 5; the weights total 21, with id 1 holding 8.
 */
package com.privodex.game.fishdefense;

import com.privodex.game.fishdefense.util.WeightedPool;

class FishDropTable extends WeightedPool<Integer> {

	FishDropTable() {
		putItemProbability(  1, 8);
		putItemProbability(  2, 5);
		putItemProbability(  3, 5);
		putItemProbability(  4, 2);
		putItemProbability(  5, 1);
	}

}
