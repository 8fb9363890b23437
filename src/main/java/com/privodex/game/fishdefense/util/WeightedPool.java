package com.privodex.game.fishdefense.util;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;

/**
 * Picks one item at random in proportion to its weight. Weights are relative: an item of weight 2
 * in a pool totalling 8 comes a quarter of the time. poll leaves the item in the pool.
 */
public class WeightedPool<T> {
	private final Array<T> items = new Array<T>();
	private final FloatArray weights = new FloatArray();
	private float total;

	public void putItemProbability(T item, float weight) {
		items.add(item);
		weights.add(weight);
		total += weight;
	}

	/**
	 * Returns null when no item has a weight above 0.
	 */
	public T poll() {
		T last = null;
		float roll = MathUtils.random() * total;
		for (int i = 0; i < items.size; i++) {
			if (weights.get(i) <= 0) continue;
			last = items.get(i);
			roll -= weights.get(i);
			if (roll < 0) return last;
		}
		// Reached only through float rounding at the top end.
		return last;
	}

	public void clear() {
		items.clear();
		weights.clear();
		total = 0;
	}

	public int size() {
		return items.size;
	}
}
