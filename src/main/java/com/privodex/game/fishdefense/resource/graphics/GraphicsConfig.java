package com.privodex.game.fishdefense.resource.graphics;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.privodex.game.fishdefense.resource.anim.AnimationInfo;

/**
 * An animation by name, as AnimationAtlas holds it and AnimationCache builds it: frames is the
 * atlas file the frames are read from, and listener gets the animation once it is built.
 */
public class GraphicsConfig extends AnimationInfo {
	public String name;
	public String frames;
	public Listener listener;

	public interface Listener {
		void onAnimationReady(Animation animation, String name);
	}
}
