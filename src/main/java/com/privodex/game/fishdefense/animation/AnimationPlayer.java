/*
 * Wraps a libGDX Animation and its name behind AnimationSource, passing frame lookup, duration and
 * completion checks to the current animation. It starts with a shared placeholder animation, so
 * these calls work before setAnimation is first called.
 */
package com.privodex.game.fishdefense.animation;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AnimationPlayer implements AnimationSource {
	
	/**
	 * A single static instance, shared by every player until each is given its own animation.
	 */
	static final Animation DEFAULT_ANIMATION = new PlaceholderAnimation(0.1f);
	
	public Animation animation = DEFAULT_ANIMATION;
	
	public String name;

	@Override
	public float getFrameDuration() {
		return animation.getFrameDuration();
	}

	@Override
	public TextureRegion getKeyFrame(float stateTime) {
		// The cast is needed because the raw Animation type returns Object; a frame that is not a
		// TextureRegion throws ClassCastException.
		return (TextureRegion) animation.getKeyFrame(stateTime);
	}

	@Override
	public void setAnimation(Animation animation, String name) {
		this.animation = animation;
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isFinished(float elapsedTime) {
		return animation.isAnimationFinished(elapsedTime);
	}

	/**
	 * Changes only the name, leaving the current animation as it is.
	 */
	public void setName(String side) {
		this.name = side;
	}

}
