package com.privodex.game.fishdefense.resource.atlas;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.google.inject.Singleton;
import com.privodex.game.fishdefense.animation.AnimationPlayer;
import com.privodex.game.fishdefense.animation.AnimationSource;
import com.privodex.game.fishdefense.factory.AnimationCache;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.resource.graphics.GraphicsConfig;

import java.util.HashMap;

/**
 * Animations by name. Each name has one GraphicsConfig and one AnimationPlayer; the player shows a
 * placeholder until AnimationCache has built the animation and handed it over through the
 * config's listener. No definition file names the animations, so a config is made on first use:
 * the region of that name in the UI atlas, as one frame.
 */
@Singleton
public class AnimationAtlas {
	HashMap<String, GraphicsConfig> configs = new HashMap<String, GraphicsConfig>();
	HashMap<String, AnimationPlayer> players = new HashMap<String, AnimationPlayer>();
	AnimationCache cache;

	public synchronized GraphicsConfig getConfig(String name) {
		GraphicsConfig config = configs.get(name);
		if (config == null) {
			config = new GraphicsConfig();
			config.name = name;
			config.spriteName = name;
			config.atlas = config.frames = GameAssets.uiAtlasPath;
			config.rows = 1;
			config.cols = 1;
			// the placeholder's frame time
			config.frameDuration = 0.1f;
			config.playMode = Animation.PlayMode.LOOP;
			configs.put(name, config);
		}
		return config;
	}

	/**
	 * The same player for every call with this name. One made before connect is handed to the
	 * cache when connect is called.
	 */
	public synchronized AnimationSource getAnimation(String name) {
		AnimationPlayer player = players.get(name);
		if (player == null) {
			final AnimationPlayer newPlayer = player = new AnimationPlayer();
			player.setName(name);
			players.put(name, player);
			GraphicsConfig config = getConfig(name);
			config.listener = new GraphicsConfig.Listener() {
				@Override
				public void onAnimationReady(Animation animation, String name) {
					newPlayer.setAnimation(animation, name);
				}
			};
			if (cache != null) {
				cache.connectGraphics(config);
			}
		}
		return player;
	}

	public AnimationSource get(String name) {
		return getAnimation(name);
	}

	public AnimationSource getSource(String name) {
		return getAnimation(name);
	}

	public AnimationSource findAnimation(String name) {
		return getAnimation(name);
	}

	/**
	 * Binds every player made so far to the cache, and later ones as they are made.
	 */
	public synchronized void connect(AnimationCache cache) {
		this.cache = cache;
		for (String name : players.keySet()) {
			cache.connectGraphics(configs.get(name));
		}
	}

	public synchronized void clear() {
		players.clear();
		configs.clear();
		cache = null;
	}
}
