package com.privodex.game.fishdefense.util;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

/**
 * Builds a bitmap font from a TrueType file with a drop shadow. The generator is released once the
 * glyphs are made, so only the given characters (the generator's default set when null) render.
 */
public class FontFactory {

	public static BitmapFont createFont(FileHandle fontFile, int size, String characters, Color shadowColor,
			int shadowOffsetX, int shadowOffsetY) {
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(fontFile);
		FreeTypeFontGenerator.FreeTypeFontParameter p = new FreeTypeFontGenerator.FreeTypeFontParameter();
		p.size = size;
		if (characters != null) {
			p.characters = characters;
		}
		p.shadowColor = shadowColor;
		p.shadowOffsetX = shadowOffsetX;
		p.shadowOffsetY = shadowOffsetY;
		p.magFilter = Texture.TextureFilter.Linear;
		p.minFilter = Texture.TextureFilter.Linear;
		BitmapFont font = generator.generateFont(p);
		generator.dispose();
		return font;
	}
}
