/*
 * Holds one trail's endpoints, texture, timing, wave shape and vertex buffer. TrailBuilder fills
 * it, and TrailRenderer advances and draws it.
 */
package com.privodex.game.fishdefense.effect;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

/** rendered trail information. used by builder and renderer */
class Trail
{
	public Trail() {}
	
	public Vector2 start = new Vector2(0,0);
	public Vector2 end = new Vector2(0,0);
	
	public Texture texture;
	public float duration = 1;
	public float period = 0.03f;
	public float endAlpha = 1;
	public float fadeTime = 1;	
	
	public float alpha = 1;
	public float segmentLength = 20f;
	public float waveAmplitude = 10f;
	public float waveOffset = 15f;
	
	/**
	 * It starts equal to period (0.03) because field initializers run in declaration order. period
	 * applies while progress is below 1, fadedPeriod afterwards.
	 */
	public float fadedPeriod = period;
	public float wavePhase = 0;
	public float elapsed = 0;
	
	public float progress = 0;
	public float[] vertices = null;
}
