package com.privodex.game.fishdefense.animation;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Stands in until the real animation is loaded. It has no frames: getKeyFrame returns null, which
 * the renderers skip, and it counts as finished at once.
 */
public class PlaceholderAnimation extends Animation<TextureRegion> {

	public PlaceholderAnimation(float frameDuration) {
		super(frameDuration);
	}

	@Override
	public TextureRegion getKeyFrame(float stateTime) {
		return null;
	}

	@Override
	public TextureRegion getKeyFrame(float stateTime, boolean looping) {
		return null;
	}
}
