package com.privodex.game.fishdefense.message;

import com.badlogic.gdx.graphics.Color;

/**
 * Payload of a bus message: data (a text, a list or a position), extra (a color or a callback) and
 * two ints (a position, or ids such as mission and helper).
 */
public class ColoredText {
	public Object data;
	public Object extra;
	public int first;
	public int second;

	public void set(String text, Color color) {
		data = text;
		extra = color;
	}

	public void init(String text, Color color) { set(text, color); }

	public void setText(String text, Color color) { set(text, color); }

	public void append(String text, Color color) { set(text, color); }
}
