/*
 * Declares what callers need from an animation: frame duration, the key frame for a given time,
 * whether playback has finished, and a way to swap the animation together with its name.
 */
package com.privodex.game.fishdefense.animation;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public interface AnimationSource {

	public abstract float getFrameDuration();

	public abstract TextureRegion getKeyFrame(float stateTime);

	public abstract void setAnimation(Animation animation, String string);

	public abstract String getName();

	public abstract boolean isFinished(float elapsedTime);

}
