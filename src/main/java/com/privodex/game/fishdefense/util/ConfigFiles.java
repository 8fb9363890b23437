package com.privodex.game.fishdefense.util;

import java.io.IOException;
import java.io.InputStream;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;
import com.privodex.game.fishdefense.platform.Platform;

/**
 * Reads a config text file (JSON) from the game's packaged files, through the platform's loader.
 */
public class ConfigFiles {

	public static String read(String path) {
		InputStream in = Platform.assets.open(path);
		try {
			return StreamUtils.copyStreamToString(in, 4096, "UTF-8");
		} catch (IOException e) {
			throw new GdxRuntimeException(e);
		} finally {
			StreamUtils.closeQuietly(in);
		}
	}

	public static String loadConfig(String path) { return read(path); }

	public static String loadLevelConfig(String path) { return read(path); }
}
