/*
 * Checks over many seeded draws that the pool never returns weight-zero items and returns the
 * others in proportion to their weights.
 */
package com.privodex.game.fishdefense.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.badlogic.gdx.math.MathUtils;
import org.junit.Before;
import org.junit.Test;

public class WeightedPoolTest {

	@Before
	public void fixSeed() {
		// A fixed seed keeps the random sequence, and so the tolerance checks, the same on every
		// run.
		MathUtils.random.setSeed(42);
	}

	@Test
	public void itemOfWeightZeroNeverComes() {
		WeightedPool<Integer> pool = new WeightedPool<Integer>();
		pool.putItemProbability(1, 0f);
		pool.putItemProbability(2, 5f);
		pool.putItemProbability(3, 0f);
		for (int i = 0; i < 10000; i++) {
			assertNotEquals(1, (int) pool.poll());
			assertNotEquals(3, (int) pool.poll());
		}
	}

	@Test
	public void drawsFollowTheRelativeWeights() {
		WeightedPool<Integer> pool = new WeightedPool<Integer>();
		pool.putItemProbability(1, 1f);
		pool.putItemProbability(2, 3f);
		pool.putItemProbability(3, 6f);
		int[] hits = new int[4];
		int draws = 100000;
		for (int i = 0; i < draws; i++) {
			hits[pool.poll()]++;
		}
		// Weights 1, 3 and 6 sum to 10, giving expected shares of 0.1, 0.3 and 0.6, each allowed
		// ±0.01 (±1,000 of 100,000 draws).
		assertEquals(0.1, hits[1] / (double) draws, 0.01);
		assertEquals(0.3, hits[2] / (double) draws, 0.01);
		assertEquals(0.6, hits[3] / (double) draws, 0.01);
	}
}
