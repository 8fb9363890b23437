package com.privodex.game.fishdefense.util;

import com.badlogic.gdx.Gdx;

/**
 * Reads a config text file (JSON) from the game's internal files.
 */
public class ConfigFiles {

	public static String read(String path) {
		return Gdx.files.internal(path).readString("UTF-8");
	}

	public static String loadConfig(String path) { return read(path); }

	public static String loadLevelConfig(String path) { return read(path); }
}
