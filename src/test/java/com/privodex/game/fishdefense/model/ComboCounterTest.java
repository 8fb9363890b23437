/*
 * Checks ComboCounter scoring: each repeat of one item scores point1 times its count in the run, a
 * different item restarts at its own point1, total sums every hit, and the hit after ten in a row
 * scores point2.
 */
package com.privodex.game.fishdefense.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ComboCounterTest {

	private static ItemInfo item(int id, float point1, float point2) {
		ItemInfo info = new ItemInfo();
		info.id = id;
		info.point1 = point1;
		info.point2 = point2;
		return info;
	}

	@Test
	public void repeatsAddUpAndAnotherItemRestartsTheCombo() {
		ComboCounter counter = new ComboCounter();
		ItemInfo shell = item(1, 5, 100);
		counter.addHit(shell);
		counter.addHit(shell);
		assertEquals(15, counter.addHit(shell));
		assertEquals(7, counter.addHit(item(2, 7, 100)));
		// 5, 10 and 15 for the shell's three hits, then 7 for the new item.
		assertEquals(5 + 10 + 15 + 7, counter.total);
	}

	@Test
	public void theTenthRepeatScoresPoint2() {
		ComboCounter counter = new ComboCounter();
		ItemInfo shell = item(1, 5, 100);
		for (int i = 0; i < 10; i++) {
			counter.addHit(shell);
		}
		assertEquals(100, counter.addHit(shell));
	}
}
