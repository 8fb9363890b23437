package com.privodex.game.fishdefense.effect;

import com.badlogic.gdx.graphics.Texture;

/** used to create a trail. */
public class TrailBuilder
{
	/**
	 * Each builder owns a single Trail; a second submit passes the same instance, which the
	 * renderer ignores.
	 */
	private Trail trail = null;
	
	public TrailBuilder() {
		trail = new Trail();
	}
	
	public TrailBuilder setDuration(float duration) {
		// A negative duration or fade time is clamped to 0.
		trail.duration = Math.max(0, duration);
		return this;
	}
	
	public TrailBuilder setStart(float x, float y) {
		trail.start.set(x, y);
		return this;
	}
	
	public TrailBuilder setFadeTime(float fadetime) {
		trail.fadeTime = Math.max(0, fadetime);
		return this;
	}
	
	public TrailBuilder setEnd(float x, float y) {
		trail.end.set(x, y);
		return this;
	}
	
	public TrailBuilder setTexture(Texture texture) {
		trail.texture = texture;
		return this;
	}
	
	/**
	 * redraw period of the wave once the trail is fully drawn.
	 * 
	 * @param fadedPeriod time between wave redraws.
	 * @return itself
	 */
	public TrailBuilder setEndWidth(float fadedPeriod) {
		trail.fadedPeriod = fadedPeriod;
		return this;
	}
	
	/**
	 * place the trail in the renderer.
	 * 
	 * @param renderer trail renderer
	 */
	public void submit(TrailRenderer renderer) {
		renderer.add(trail);
	}
}
