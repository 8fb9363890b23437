/*
 * Shares one float by reference; consume subtracts, add adds and getExp reads the value, with no
 * bounds checks.
 */
package com.privodex.game.util;

/**
 * The float twin of Counter.
 */
public class FloatCounter {
	private float value;

	public FloatCounter(float value) {
		this.value = value;
	}

	public float get() {
		return value;
	}

	public void set(float value) {
		this.value = value;
	}

	public void consume(float amount) {
		value -= amount;
	}

	public void add(float amount) {
		value += amount;
	}

	public float getExp() { return get(); }
}
