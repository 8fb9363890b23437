/*
 * Maps 21 item ids to the consecutive indices 1 to 21 in the listed order; for an id not present,
 * IntIntMap.get returns the default the caller passes.
 */
package com.privodex.game.fishdefense;

import com.badlogic.gdx.utils.IntIntMap;

class ItemIndexMap extends IntIntMap {
	
	ItemIndexMap() {
		put(100, 1);
		put(107, 2);
		put(208, 3);
		put(201, 4);
		put(101, 5);
		put(102, 6);
		put(113, 7);
		put(118, 8);
		put(106, 9);
		put(114, 10);
		put(104, 11);
		put(108, 12);
		put(111, 13);
		put(109, 14);
		put(115, 15);
		put(210, 16);
		put(116, 17);
		put(105, 18);
		put(110, 19);
		put(112, 20);
		put(401, 21);
	}

}
