/*
 * Wraps one int in an object so holders of the same reference read and change a shared value;
 * every alias method delegates to get, add or subtract.
 */
package com.privodex.game.util;

/**
 * A mutable int held by reference, so several owners see one value.
 */
public class Counter {
	private int value;

	public Counter(int value) {
		this.value = value;
	}

	public int get() {
		return value;
	}

	public void set(int value) {
		this.value = value;
	}

	/**
	 * Neither add nor subtract checks bounds, and int arithmetic wraps on overflow.
	 */
	public void add(int amount) {
		value += amount;
	}

	public void subtract(int amount) {
		value -= amount;
	}

	public int getValue() { return get(); }

	public int getLevel() { return get(); }

	public void addLevel(int amount) { add(amount); }

	public void addProgress(int amount) { add(amount); }

	public void spend(int amount) { subtract(amount); }

	public void consume(int amount) { subtract(amount); }
}
