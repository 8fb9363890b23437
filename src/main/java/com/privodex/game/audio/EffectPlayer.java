package com.privodex.game.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;
import com.core.assets.sound.SoundAsset;
import com.privodex.game.fishdefense.factory.SoundCatalog;

/**
 * Plays short sound effects by file name. A sound is loaded from the file SoundCatalog.soundCache
 * gives for its name on its first play and kept until release(); a name not in the catalog plays
 * nothing.
 */
public class EffectPlayer {
	private final ObjectMap<String, Sound> sounds = new ObjectMap<String, Sound>();

	public synchronized void play(String name, float volume) {
		Sound sound = sounds.get(name);
		if (sound == null) {
			SoundAsset asset = SoundCatalog.soundCache.get(name);
			if (asset == null) {
				return;
			}
			sound = Gdx.audio.newSound(Gdx.files.internal(asset.path));
			sounds.put(name, sound);
		}
		sound.play(volume);
	}

	public synchronized void release() {
		for (Sound sound : sounds.values()) {
			sound.dispose();
		}
		sounds.clear();
	}
}
