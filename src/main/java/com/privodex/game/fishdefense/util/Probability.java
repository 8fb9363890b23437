package com.privodex.game.fishdefense.util;

import com.badlogic.gdx.math.MathUtils;

/**
 * One random draw against a chance from 0 to 1. A chance of 1 or more always succeeds and one of
 * 0 or less never does.
 */
public class Probability {

	public static boolean roll(float chance) {
		return MathUtils.randomBoolean(chance);
	}
}
