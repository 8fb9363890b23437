package com.privodex.game.fishdefense.model;

/**
 * Shared tuning values.
 */
public class GameSettings {
	/**
	 * Added to the base fall speed of dropped items (EntityFactory: vy = dropSpeed - 80).
	 */
	public static float dropSpeed;
}
