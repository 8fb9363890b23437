package com.privodex.game.fishdefense.model;

/**
 * Protector granted by a missile of type 5: its level picks the look, defense and armor the
 * strength.
 */
public class ProtectorConfig {
	public int level;
	public float defense;
	public float armor;
}
