/*
 * Sorts SavedFish in ascending order of the unused rank that InventoryDialog writes just before
 * sorting.
 */
package com.privodex.game.fishdefense.ui.panel;

import com.privodex.game.fishdefense.model.SavedFish;
import java.util.Comparator;

class ItemRankComparator implements Comparator<SavedFish> {
	final InventoryDialog owner;
	
	ItemRankComparator(InventoryDialog owner) {
		this.owner = owner;
	}
	
	public int compareRank(SavedFish a, SavedFish b) {
		// The value is derived by explicit comparisons, not a - b, so the result cannot overflow.
		return a.unused > b.unused ? 1 : (a.unused < b.unused ? -1 : 0);
	}

	@Override
	public int compare(SavedFish o1, SavedFish o2) {
		return compareRank(o1, o2);
	}
}
