package com.privodex.game.fishdefense.model;

/**
 * Spawn settings stored on a decorator: how many, how often, and on which lane.
 */
public class SpawnData {
	public int count;
	public int interval;
	public int lane;
}
