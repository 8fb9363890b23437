/*
 * Holds text with a position and color; the three-argument form stores the shared Color.WHITE
 * instance, so replace it rather than modify it.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.graphics.Color;

public class FloatingText {
	public String text;
	public float x;
	public float y;
	public Color color;

	public FloatingText(String text, float x, float y) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.color = Color.WHITE;
	}
	
	public FloatingText(String text, float x, float y, Color color) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.color = color;
	}
}
