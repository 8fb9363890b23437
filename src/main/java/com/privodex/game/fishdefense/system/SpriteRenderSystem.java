/*
 * Draws every sprite entity that has an offset through one SpriteBatch, ordered by layer depth
 * instead of the order the framework supplies. inserted keeps sortedEntities sorted and makes sure
 * each entity has a FrameAnimationComponent with an animation found by texture name; removed takes
 * it out of the list. begin and end wrap each pass in batch begin and end under the camera's
 * projection, and process looks up the key frame by animation name and state time, then applies
 * tint, flip, size, anchor and blend mode. initGame must run before the first pass, since it
 * creates the batch and sets the camera.
 */
package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.utils.EntityArray;
import com.ecs.Entity;
import com.ecs.EntityProcessingSystem;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.privodex.game.fishdefense.component.FrameAnimationComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.effect.GameModule;
import com.privodex.game.fishdefense.factory.AnimationCache;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;

import java.util.Comparator;
import com.core.app.service.ServiceLocator;

public class SpriteRenderSystem extends EntityProcessingSystem implements
		GameModule {
	FishDefenseGame game;
	
	TextureRegion drawRegion = new TextureRegion();
	SpriteBatch batch;
	AnimationAtlas res;
	AnimationCache graphicsProvider;
	Camera camera;
	Array<Entity> sortedEntities = new Array<Entity>();
	/**
	 * Sorts ascending by layer depth, so higher depths are drawn later and appear on top.
	 */
	Comparator<Entity> comparator = new Comparator<Entity>() {
		@Override
		public int compare(Entity e1, Entity e2) {
			SpriteComponent sprite1 = ComponentMappers.sprite.a(e1);
			SpriteComponent sprite2 = ComponentMappers.sprite.a(e2);
			return sprite1.layer.getDepth() > sprite2.layer.getDepth() ? 1
					: sprite1.layer.getDepth() < sprite2.layer.getDepth() ? -1
							: 0;
		}
	};

	@SuppressWarnings("unchecked")
	public SpriteRenderSystem() {
		super(Aspect.b(SpriteComponent.class, OffsetComponent.class));
	}

	@Override
	protected void begin() {
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
	}

	@Override
	protected void end() {
		batch.end();
	}

	@Override
	public void initGame(FishDefenseGame game) {
		this.game = game;
		camera = game.getCamera();
		batch = new SpriteBatch();
		graphicsProvider = ServiceLocator.getInstance().get(
				AnimationCache.class);
	}

	@Override
	public void initialize() {
		res = ServiceLocator.getInstance().get(AnimationAtlas.class);
	}

	@Override
	protected void inserted(Entity e) {
		SpriteComponent sprite = ComponentMappers.sprite.a(e);
		FrameAnimationComponent frameAnimation = ComponentMappers.frameAnimation
				.b(e);
		if (frameAnimation == null) {
			// Entities without an animation component get one created from the world and added to
			// them.
			frameAnimation = world.e(FrameAnimationComponent.class);
			e.a(frameAnimation).e();
		}
		// An animation already set is kept; a null lookup result is allowed here but makes process
		// skip the entity.
		if(frameAnimation.animation == null) {
			frameAnimation.animation = res.findAnimation(sprite.textureName);
		}

		// The whole list is re-sorted on each insert; a failed sort is only printed, and the
		// entity stays in the list.
		sortedEntities.add(e);
		try {
			sortedEntities.sort(comparator);
		} catch (Exception t) {
			t.printStackTrace();
		}
	}

	protected void process(Entity e) {
		if(!ComponentMappers.offset.c(e)) {
			return;
		}
		OffsetComponent transformComp = ComponentMappers.offset.a(e);
		SpriteComponent spriteComp = ComponentMappers.sprite.a(e);
		FrameAnimationComponent frameAnimation = ComponentMappers.frameAnimation
				.a(e);
		
		if(frameAnimation.animation == null) {
			System.out.println("null name="+spriteComp.textureName);
			return;
		}
		String anikmationName = frameAnimation.animation.getName();
		if(anikmationName== null) {
			System.out.println("anikmationName= null name="+spriteComp.textureName);
			return;
		}
		// The frame comes from the AnimationCache entry with the same name, not from the
		// component's own animation object, at the component's stateTime.
		TextureRegion region = (TextureRegion) graphicsProvider.getAnimation(anikmationName).getKeyFrame(frameAnimation.stateTime);
		if(region == null) {
			System.out.println("region is null namne="+spriteComp.textureName);
			return;
		}
		
		// drawRegion is a copy of the cached frame, so the flip below does not touch the cache and
		// is reset on the next draw.
		drawRegion.setRegion(region);
		batch.setColor(spriteComp.red, spriteComp.green, spriteComp.blue,
				spriteComp.alpha);

		if (spriteComp.flipX) {
			drawRegion.flip(true, false);
		}
		int renderWidth = spriteComp.width, renderHeight = spriteComp.height;
		if (spriteComp.useRegionSize) {
			renderWidth = drawRegion.getRegionWidth();
			renderHeight = drawRegion.getRegionHeight();
		}
		float originX = transformComp.x, originY = transformComp.y;

		// anchor: 4 bit ล่างเป็นแนวนอน, 4 bit บนเป็นแนวตั้ง
		switch (spriteComp.anchor & 0x0F) {
		// Value 2 centres horizontally: width 64 at x=100 gives originX 68; the halving is
		// integer, so width 65 also subtracts 32.
		case 2:
			originX -= renderWidth / 2;
			break;
		// Value 4 makes the position the right edge; any other value leaves it as the left edge.
		case 4:
			originX -= renderWidth;
			break;
		}

		// The high nibble works the same way vertically: 32 centres and 64 makes the position the
		// top, so anchor 0x22 centres on both axes.
		switch (spriteComp.anchor & 0xF0) {
		case 32:
			originY -= renderHeight / 2;
			break;
		case 64:
			originY -= renderHeight;
			break;
		}
		// Additive sprites switch the batch to additive blending for this draw only; normal alpha
		// blending is restored afterwards.
		if(spriteComp.additive) {
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		}
		// With region size, rotation and scaling pivot on the region centre; otherwise the
		// sprite's own origin is used.
		if (spriteComp.useRegionSize) {
			batch.draw(drawRegion, originX, originY, renderWidth / 2,
					renderHeight / 2, renderWidth, renderHeight,
					spriteComp.scaleX, spriteComp.scaleY, spriteComp.rotation);
		} else {
			batch.draw(drawRegion, originX, originY, spriteComp.originX,
					spriteComp.originY, renderWidth, renderHeight,
					spriteComp.scaleX, spriteComp.scaleY, spriteComp.rotation);
		}
		if(spriteComp.additive) {
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	@Override
	protected void processEntities(EntityArray<Entity> entities) {
		// Draws from sortedEntities instead of the array passed in, so draw order follows layer
		// depth.
		for(int i=0,n = sortedEntities.size;i<n ;i++) {
			Entity e = sortedEntities.get(i);
			process(e);
		}
	}

	@Override
	protected void removed(Entity e) {
		super.removed(e);
		sortedEntities.removeValue(e, true);
	}

}
