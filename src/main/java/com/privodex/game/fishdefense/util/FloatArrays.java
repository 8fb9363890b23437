package com.privodex.game.fishdefense.util;

import com.badlogic.gdx.math.MathUtils;

/**
 * Tables of random floats, such as the wave values of a trail.
 */
public class FloatArrays {

	/**
	 * Returns rows arrays of length values, each drawn from 0 (inclusive) to range.
	 */
	public static float[][] create(int rows, int length, float range) {
		float[][] result = new float[rows][length];
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < length; j++) {
				result[i][j] = MathUtils.random(range);
			}
		}
		return result;
	}
}
