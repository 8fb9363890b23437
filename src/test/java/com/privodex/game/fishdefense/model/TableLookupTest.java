/*
 * Parses small JSON tables and checks lookups: TankTable's next level after a given level, and
 * TankUpgradeTable's row by type and level, whose costs come from item_q1 to item_q5, money and
 * next_level.
 */
package com.privodex.game.fishdefense.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import org.junit.Test;

public class TableLookupTest {
	private final Json json = new Json();
	private final JsonReader reader = new JsonReader();

	@Test
	public void nextTankLevelIsTheLowestWithOneMoreCapacity() {
		TankTable table = TankTable.loadLevels("["
				+ "{level:1,capacity:3,exp:100,bonus_money:10},"
				+ "{level:2,capacity:3,exp:200,bonus_money:20},"
				+ "{level:5,capacity:4,exp:500,bonus_money:50},"
				+ "{level:4,capacity:4,exp:400,bonus_money:40},"
				+ "{level:6,capacity:5,exp:-1,bonus_money:0}]", json, reader);
		// Level 2 has capacity 3; the rows with capacity 4 are levels 5 and 4, and the lowest, 4,
		// is returned although 5 is listed first.
		assertEquals(4, table.getNextLevelId(2));
		// Level 6 has the highest capacity, so no next level exists and -1 comes back.
		assertEquals(-1, table.getNextLevelId(6));
	}

	@Test
	public void upgradeCostsComeFromTheItemQuantitiesMoneyAndNextLevel() {
		TankUpgradeTable table = TankUpgradeTable.parse("["
				+ row(12, 3, 2, 13, 500, 1, 2, 3, 4, 5) + ","
				+ row(11, 3, 1, 12, 100, 0, 0, 0, 0, 0) + "]", json, reader);
		TankUpgrade up = table.get(3, 2);
		assertEquals(12, up.id);
		assertEquals(1, up.fraCost);
		assertEquals(2, up.mirCost);
		assertEquals(3, up.mndCost);
		assertEquals(4, up.edeCost);
		assertEquals(5, up.actCost);
		assertEquals(500, up.coinCost);
		assertEquals(13, up.nextId);
		// No row has type 3 and level 3.
		assertNull(table.get(3, 3));
		// byType lists level 1 first although its row came second in the JSON.
		assertEquals(1, table.byType.get(3).first().level);
	}

	private static String row(int id, int type, int level, int nextLevel, int money, int q1, int q2, int q3, int q4,
			int q5) {
		return "{id:" + id + ",type:" + type + ",level:" + level + ",capacity:3,icon:i,name:n,desc:d,next_level:"
				+ nextLevel + ",money:" + money + ",unlock_tank_level:1,unlock_diamond:0,item_q1:" + q1 + ",item_q2:"
				+ q2 + ",item_q3:" + q3 + ",item_q4:" + q4 + ",item_q5:" + q5 + "}";
	}
}
