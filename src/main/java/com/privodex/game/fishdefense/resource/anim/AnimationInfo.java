package com.privodex.game.fishdefense.resource.anim;

import com.badlogic.gdx.graphics.g2d.Animation;

/**
 * How GameHelper.createAnimation cuts an animation out of an atlas: the regions named spriteName,
 * or one region split into rows by cols frames, frameDuration seconds each.
 */
public class AnimationInfo {
	public String spriteName;
	public String atlas;
	public int rows;
	public int cols;
	public float frameDuration;
	public Animation.PlayMode playMode;
}
