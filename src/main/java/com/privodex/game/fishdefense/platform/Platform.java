package com.privodex.game.fishdefense.platform;

import com.badlogic.gdx.Gdx;
import com.privodex.game.fishdefense.AssetStreamLoader;
import com.privodex.game.fishdefense.effect.GameHelper;

import java.io.File;
import java.io.InputStream;

/**
 * Where the game keeps its own files. dataDir is the app's files directory on Android
 * (GameHelper.saveFile, set by the launcher before the profile loads); elsewhere the caller sets
 * it before the profile is first built.
 */
public class Platform {
	public static File dataDir = GameHelper.saveFile;

	public static final Assets assets = new Assets();

	/**
	 * Opens a packaged asset: through the platform's loader when one is set, else from libGDX's
	 * internal files. A missing asset throws.
	 */
	public static class Assets {
		public InputStream open(String path) {
			AssetStreamLoader loader = GameHelper.game;
			return loader != null ? loader.openStream(path) : Gdx.files.internal(path).read();
		}
	}
}
