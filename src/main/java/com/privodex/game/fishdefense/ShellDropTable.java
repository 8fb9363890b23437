/*
 * Weighted pool where -1 holds 50 of 78; 2007, 2008 and 2009 halve from 16 down to 4.
 */
package com.privodex.game.fishdefense;

import com.privodex.game.fishdefense.util.WeightedPool;

class ShellDropTable extends WeightedPool<Integer> {

	ShellDropTable() {
		putItemProbability( -1, 50);
		putItemProbability( 2007, 16);
		putItemProbability( 2008, 8);
		putItemProbability( 2009, 4);
	}

}
