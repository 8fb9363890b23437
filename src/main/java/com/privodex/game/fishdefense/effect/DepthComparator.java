/*
 * Orders DefenderInfo objects by ascending index, returning 0 on ties; compare casts both
 * arguments, so it only accepts DefenderInfo values.
 */
package com.privodex.game.fishdefense.effect;

import java.util.Comparator;

import com.privodex.game.fishdefense.model.DefenderInfo;

class DepthComparator implements Comparator
{
	public int compareDepth(DefenderInfo a, DefenderInfo b) {
		return a.index > b.index ? 1 : (a.index<b.index ? -1 : 0);
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		return compareDepth((DefenderInfo)o1, (DefenderInfo)o2);
	}
}
