/*
 * Orders wave definitions by ascending level so table positions follow level.
 */
package com.privodex.game.fishdefense.model;

import java.util.Comparator;

class WaveComparator implements Comparator<WaveInfo> {

	@Override
	public int compare(WaveInfo o1, WaveInfo o2) {
		return o1.level > o2.level ? 1 : (o1.level < o2.level ? -1 : 0);
	}

}
