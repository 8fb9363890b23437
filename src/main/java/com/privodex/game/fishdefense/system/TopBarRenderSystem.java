/*
 * Draws a health bar above each entity this system processes: a gray nine-patch background with a
 * tinted fill sized by the bar's ratio. initGame must run before any frame, because it builds the
 * sprite batch, both shape renderers and the two drawables, and sets their projections from the
 * scene camera's combined matrix. begin opens the batch and renderers only when there are active
 * entities, process draws each visible bar and counts its visible time down, and end closes
 * whatever begin opened.
 */
package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.Entity;
import com.ecs.systems.EntitySystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.privodex.game.fishdefense.component.HealthBarComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.effect.GameModule;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.FishDefenseGame;

public class TopBarRenderSystem extends EntitySystem implements GameModule {
	static final float DEFAULT_HEALTH_HEIGHT = 4;
	
	FishDefenseGame game;
	Camera camera;
	SpriteBatch batch;
	Drawable drawableGray, drawableGreen;	
	ShapeRenderer frameRenderer;	
	ShapeRenderer healthRenderer;
	BitmapFontCache cache;
	
	/**
	 * Scratch references refilled for every entity in process; nothing in them carries over from
	 * one entity to the next.
	 */
	OffsetComponent position;
	SpriteComponent sprite;
	HealthBarComponent topBar;
	
	/**
	 * Set in begin and read in end, so the batch and renderers are ended only in frames where they
	 * were begun.
	 */
	boolean needRender;
	
	@SuppressWarnings("unchecked")
	public TopBarRenderSystem() {
		super(Aspect.c(HealthBarComponent.class, OffsetComponent.class, SpriteComponent.class));
	}

	@Override
	protected void begin() {
		super.begin();
		needRender = getActives().size() > 0;
		if (needRender) {
			Gdx.gl20.glEnable(GL20.GL_BLEND);
			
			frameRenderer.begin(ShapeType.Line);			
			healthRenderer.begin(ShapeType.Filled);
			
			batch.begin();
		}
	}
	
	@Override
	protected void end() {
		if (needRender) {
			frameRenderer.end();
			healthRenderer.end();
			
			Gdx.gl20.glDisable(GL20.GL_BLEND);
			
			batch.end();
		}
	}

	@Override
	public void initGame(FishDefenseGame game) {
		this.game = game;
		
		camera = game.getEducationScene().getCamera();
		batch = new SpriteBatch();
		batch.setProjectionMatrix((camera.combined));
		batch.enableBlending();
			
		Texture barTextureGreen = new Texture(Gdx.files.internal("data/textures/bar_green.png"));
		// NinePatch takes left, right, top and bottom borders: the green patch keeps 3 pixels on
		// every side, while the gray one keeps 6 on the left and right.
		NinePatch greenPatch = new NinePatch(barTextureGreen, 3, 3, 3, 3);
		drawableGreen = new NinePatchDrawable(greenPatch);
		
		Texture barTextureBg = new Texture(Gdx.files.internal("data/textures/bar_gray.png"));
		NinePatch bgPatch = new NinePatch(barTextureBg, 6, 6, 3, 3);
		drawableGray = new NinePatchDrawable(bgPatch);	
		
		frameRenderer = new ShapeRenderer();
		frameRenderer.setProjectionMatrix(camera.combined);
		frameRenderer.setColor(Color.WHITE);
		
		healthRenderer = new ShapeRenderer();
		healthRenderer.setProjectionMatrix(camera.combined);
		healthRenderer.setColor(Color.GREEN);
	}

	@Override
	protected void process(Entity e) {
		position = ComponentMappers.offset.get(e);
		sprite = ComponentMappers.sprite.get(e);
		topBar = ComponentMappers.healthBar.get(e);
		
		if (topBar != null) { // Need render
			// A value of -1 keeps the bar shown for good, since the countdown below only touches
			// positive values; any other value at or below 0 hides the bar.
			if (topBar.visibleTime != -1 && topBar.visibleTime <= 0)
				return;
			
			// Draw bar
			final float x = position.x - topBar.width * 0.5f;
			final float y = position.y + sprite.height * 0.5f;// @ Top
			// Fill width in pixels: width 40 and ratio 0.5 give 20.
			final float hp = topBar.width * topBar.getRatio();
			
			this.batch.setColor(1, 1, 1, 1);
			drawableGray.draw(this.batch, x, y, topBar.width, topBar.height);	
			batch.setColor(topBar.color);	
			// Flipped bars grow from the right edge, so x 100, width 40 and hp 20 start the fill
			// at 120. A fill of 3 pixels or less is not drawn at all.
			if (topBar.flipped) {
				if (hp > 3) {
					drawableGreen.draw(batch, x + topBar.width - hp, y, hp, topBar.height);
				}
			}
			else {
				if (hp > 3) {
					drawableGreen.draw(batch, x, y, hp, topBar.height);
				}
			}
			
			if (topBar.visibleTime > 0)
				topBar.visibleTime -= world.delta;
		}
	}

	
}
