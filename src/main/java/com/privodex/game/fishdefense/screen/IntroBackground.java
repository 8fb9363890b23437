/*
 * Full-size 1280×720 background group for PlayScreen showing the mission texture, tiled sideways
 * with mirrored repeat. The region's horizontal span is chosen so the texture keeps its
 * proportions at full height. For example, a 512×512 texture gives repeat 1 and x_range about
 * 1.78. The 720 px height then shows the texture once, and the 1280 px width shows about 1.78
 * mirrored copies, each 720 px wide.
 */
package com.privodex.game.fishdefense.screen;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.gamekit.base.ui.BaseGroup;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.GameAssets;

class IntroBackground extends BaseGroup {
	final PlayScreen screen;
	Image image;
	
	public IntroBackground(PlayScreen screen) {
		super();
		this.screen = screen;
		buildLayout();
		// Runs after buildLayout, so disabled replaces the childrenOnly set there and neither the
		// group nor its image receives touches.
		setTouchable(Touchable.disabled);
	}

	private void buildLayout() {
		final float sw = 1280f;
		final float sh = 720f;
		setSize(sw, sh);
		
		GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
		
		// Height over width, 0.5625 for 720 over 1280.
		float aspect = getHeight() / getWidth();
		Texture bgTex = assets.loadTexture(GameAssets.missionBgPath);
		// Mirrored repeat lets u values past 1 tile sideways; v stays within 0 to 1, so clamping
		// vertically is enough.
		bgTex.setWrap(TextureWrap.MirroredRepeat, TextureWrap.ClampToEdge);
		
		float repeat = (float)bgTex.getHeight() / bgTex.getWidth();
		float x_range = repeat / aspect;
		image = new Image();
		image.setBounds(0, 0, getWidth(), getHeight());
		addActor(image);
				
		image.addListener(new BackgroundClickListener(this));
		
		// The u2 of x_range and v2 of 1 make the region span x_range texture widths and exactly
		// one texture height.
		TextureRegion region = new TextureRegion(bgTex, 0, 0, x_range, 1);
		image.setDrawable(new TextureRegionDrawable(region));
		
		setTouchable(Touchable.childrenOnly);
	}

}
