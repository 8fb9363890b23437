/*
 * Orders dialog lines by ascending index so each group reads in sequence.
 */
package com.privodex.game.fishdefense.model;

import java.util.Comparator;

class FishDialogComparator implements Comparator<FishDialog> {

	@Override
	public int compare(FishDialog o1, FishDialog o2) {
		return o1.index > o2.index ? 1 : (o1.index < o2.index ? -1 : 0);
	}

}
