/*
 * Declares one operation: opening an input stream for a given resource path.
 */
package com.privodex.game.fishdefense;

import java.io.InputStream;

public interface AssetStreamLoader {
	
	public InputStream openStream(String path);
	
}
