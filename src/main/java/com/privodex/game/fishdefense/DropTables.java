/*
 * Holds shared lookup data built statically: weighted drop pools per source, an item-id to index
 * map, achievement ids, and texture and icon names. The gold pool is filled in a static
 * initializer, and the other pools come from their own table classes. Each is built once when
 * DropTables initializes. All fields are static, and only itemIndex and iconBackgroundNames are
 * final, so every caller shares one instance of each.
 */
package com.privodex.game.fishdefense;

import com.badlogic.gdx.utils.IntIntMap;
import com.privodex.game.fishdefense.util.WeightedPool;

public class DropTables {
	/**
	 * Gold weights roughly halve per id: 100, 50, 25, 12, 7, totalling 194.
	 */
	public static WeightedPool<Integer> goldDrops = new WeightedPool<Integer>();
	static {
		goldDrops.putItemProbability(5001, 100f);
		goldDrops.putItemProbability(5002, 50f);
		goldDrops.putItemProbability(5003, 25f);
		goldDrops.putItemProbability(5004, 12f);
		goldDrops.putItemProbability(5005, 7f);
	}

	public static WeightedPool<Integer> fishDrops = new FishDropTable();
	
	public static WeightedPool<Integer> shellDrops = new ShellDropTable();
	
	public static WeightedPool<Integer> pearlDrops = new PearlDropTable();
	
	public static WeightedPool<Integer> crateDrops = new CrateDropTable();
	
	public static WeightedPool<Integer> chestDrops = new ChestDropTable();
	
	public static WeightedPool<Integer> itemDrops = new ItemDropTable();
	
	public final static IntIntMap itemIndex = new ItemIndexMap();
	
	public static int[] achievementIds = {4001, 4003, 4002, 4004};
	
	/**
	 * Five entries; the last three point at the same texture path.
	 */
	public static String[] gradientPaths = {
		"data/textures/gradient1.png",
		"data/textures/gradient2.png",
		"data/textures/gradient3.png",
		"data/textures/gradient3.png",
		"data/textures/gradient3.png"
	};
	
	/**
	 * Eight names at indices 0 to 7; reading index 8 or higher throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public final static String[] iconBackgroundNames = {
		"icon_bg1",
		"icon_bg2",
		"icon_bg3",
		"icon_bg4",
		"icon_bg5",
		"icon_bg6",
		"icon_bg7",
		"icon_bg8"
	};

}
