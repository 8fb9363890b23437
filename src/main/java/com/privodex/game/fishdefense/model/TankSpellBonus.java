/*
 * Holds static, game-wide tank spell bonus values. applyTankSpells fills them from the player's
 * tank spell levels, and each of the five spell types writes its own fields.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntIntMap;
import com.privodex.game.fishdefense.factory.Profile;

public class TankSpellBonus {
public static	int bonus1Count;
public static	int bonus1Extra;
public static	int bonus1Cap;
public static	int bonus2Value;
public static	int bonus2Extra;
public static	float bonus3Value;
public static	float bonus3Rate;
public static	int bonus4Value;
public static	float bonus5Value = 30;
public static	float bonus5Delta;
public static	float collectSize = 5;
	public static float globalScale = 1;

	public static Array<EduFishLevel> activeEffects =new Array<>();

	/**
	 * Restores globalScale and clears activeEffects; the bonus fields keep their values.
	 */
	public static void reset() {
		globalScale = 1;
		activeEffects.clear();
	}

	/**
	 * Does nothing when no tank spell has a level. Otherwise it restores three defaults, then
	 * copies the table row for each saved type and level into the fields of its type. A type
	 * without a case leaves all fields as they are.
	 */
	public static void applyTankSpells(Profile db) {
		PlayerProgress save = db.tank;
		IntIntMap map = save.tankSpellLevels;
		if (map != null) {
			resetDefaults();
			for (IntIntMap.Entry e : map) {
				int type = e.key;
				int level = e.value;
				TankSpellInfo info = db.tankSpellData.getSpell(type, level);
				switch (info.type) {
					case 1:
						bonus1Count = info.value1i;
						bonus1Extra = info.value2i;
						bonus1Cap = (int) info.value1f;
						break;
					case 2:
						bonus2Extra = info.value2i;
						bonus2Value = info.value1i;
						break;
					case 3:
						bonus3Value = info.value1i;
						bonus3Rate = info.value1f;
						break;
					case 4:
						bonus4Value = info.value1i;
						break;
					case 5:
						bonus5Value = info.value1i;
						collectSize = info.value2i;
						// value2i does not survive: the collect size ends as 5 + 2 × level, e.g. level
						// 3 gives 11.
						collectSize = 5 + info.level * 2;
						break;
				}
			}
		}
	}

	/**
	 * Only these three fields are restored here.
	 */
	private static void resetDefaults() {

		bonus5Value = 30;
		collectSize = 5;
		bonus3Rate = 0.1f;
	}

}
