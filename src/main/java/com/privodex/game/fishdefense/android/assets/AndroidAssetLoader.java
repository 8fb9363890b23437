/*
 * Opens game files by path through Android's AssetManager.
 */
package com.privodex.game.fishdefense.android.assets;

import java.io.IOException;
import java.io.InputStream;

import android.content.res.AssetManager;

import com.privodex.game.fishdefense.AssetStreamLoader;

/**
 * Opens the game's files from the APK's assets.
 */
public class AndroidAssetLoader implements AssetStreamLoader {
	private final AssetManager assets;

	public AndroidAssetLoader(AssetManager assets) {
		this.assets = assets;
	}

	@Override
	public InputStream openStream(String path) {
		try {
			return assets.open(path);
		} catch (IOException e) {
			// The IOException is wrapped as unchecked, so openStream needs no throws clause. A
			// missing path fails in the caller.
			throw new RuntimeException(e);
		}
	}
}
