/*
 * Weighted pool of item ids 1001 to 1007; the weights total 225, with 1001 holding 100 and 1007
 * only 5.
 */
package com.privodex.game.fishdefense;

import com.privodex.game.fishdefense.util.WeightedPool;

class ItemDropTable extends WeightedPool<Integer> {

	ItemDropTable() {
		putItemProbability(1001, 100);
		putItemProbability(1002, 60);
		putItemProbability(1003, 30);
		putItemProbability(1004, 10);
		putItemProbability(1006, 10);
		putItemProbability(1005, 10);
		putItemProbability(1007, 5);
	}

}
