package com.privodex.game.fishdefense.behavior;

/**
 * Hands out the type ids of the stack states, one number per state class, counting up from 1.
 * getStateType returns 0 for a state that takes none.
 */
public class StateIds {
	private static int lastId;

	public static synchronized int next() {
		return ++lastId;
	}

	public static int nextId() {
		return next();
	}
}
