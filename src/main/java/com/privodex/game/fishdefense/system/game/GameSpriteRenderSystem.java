/*
 * Draws each entity that has sprite, offset and tag components through one SpriteBatch, using the
 * game camera. Entities go into a list sorted by layer depth when they are inserted.
 * processEntities walks that list instead of the array it is given, so lower depths are drawn
 * first and end up underneath. begin sets the projection and opens the batch and end closes it, so
 * initGame must supply camera and batch before the first frame; initialize fetches the animation
 * atlas that inserted uses.
 */
package com.privodex.game.fishdefense.system.game;

import com.ecs.Aspect;
import com.ecs.systems.EntitySystem;
import com.ecs.Entity;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.component.FrameAnimationComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.TagComponent;
import com.privodex.game.fishdefense.effect.GameModule;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;

import java.util.Comparator;

public class GameSpriteRenderSystem extends EntitySystem implements GameModule {

	// Drawing Resource
	Camera camera;
	SpriteBatch batch; // directly wraps the opengl calls for drawing 2D textures
	AnimationAtlas res;
	FishDefenseGame game;
	TextureRegion drawRegion = new TextureRegion();
	Array<Entity> sortedEntities = new Array<Entity>();
	/**
	 * Sorts by ascending depth; the order is recomputed only on insertion, so a layer change on an
	 * entity already in the list does not move it.
	 */
	Comparator<Entity> comparator = new Comparator<Entity>() {
		public int compare(Entity o1, Entity o2) {
			SpriteComponent sprite1 = ComponentMappers.sprite.a(o1);
			SpriteComponent sprite2 = ComponentMappers.sprite.a(o2);
			return sprite1.layer.getDepth() > sprite2.layer.getDepth() ? 1 : (sprite1.layer.getDepth() < sprite2.layer.getDepth() ? -1
					: 0);
		};
	};

	public GameSpriteRenderSystem() {
		super(Aspect.b(SpriteComponent.class, OffsetComponent.class,
				TagComponent.class));
		// Starts disabled, so nothing is drawn until the system is enabled.
		setDisable(true);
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
		this.camera = game.getCamera();
		this.batch = new SpriteBatch();
	}

	@Override
	public void initialize() {
		res = ServiceLocator.getInstance().get(AnimationAtlas.class);
	}

	@Override
	protected void inserted(Entity entity) {
		SpriteComponent sprite = ComponentMappers.sprite.a(entity);
		FrameAnimationComponent frameAnim = ComponentMappers.frameAnimation.b(entity);
		if (frameAnim == null) {
			frameAnim = world.e(FrameAnimationComponent.class);
			entity.a(frameAnim).e();
		}
		// The atlas lookup by sprite.textureName runs only when no animation is set yet, so an
		// animation assigned beforehand is kept.
		if (frameAnim.animation == null) {
			frameAnim.animation = res.findAnimation(sprite.textureName);
		}
		sortedEntities.add(entity);
		sortedEntities.sort(comparator);
	}

	@Override
	protected void process(Entity entity) {
		if (!ComponentMappers.offset.c(entity)) {
			return;
		}
		OffsetComponent pos = ComponentMappers.offset.a(entity);
		SpriteComponent sprite = ComponentMappers.sprite.a(entity);

		if (sprite.region.getTexture() == null)
			return;

		// set sprite
		drawRegion.setRegion(sprite.region);
		batch.setColor(sprite.red, sprite.green, sprite.blue, sprite.alpha);

		if (sprite.flipX)
			drawRegion.flip(true, false);

		int width = sprite.useRegionSize ? drawRegion.getRegionWidth() : sprite.width;
		int height = sprite.useRegionSize ? drawRegion.getRegionHeight() : sprite.height;
		float x = pos.x, y = pos.y;
		// horizontal alignment
		switch (sprite.anchor & 0x0F) {
		case 2:
			x -= width / 2;
			break;
		case 4:
			x -= width;
			break;
		default:
			break;
		}
		// vertical alignment
		switch (sprite.anchor & 0xF0) {
		// The high nibble picks vertical alignment the same way: 32 centres and 64 puts pos.y at
		// the top, so anchor 0x22 centres on both axes.
		case 32:
			y -= height / 2;
			break;
		case 64:
			y -= height;
			break;
		default:
			break;
		}

		// draw
		if (sprite.additive)
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);

		// Region-sized sprites rotate and scale around their centre, using integer halves (a width
		// of 65 gives 32); other sprites use their own origin.
		if (sprite.useRegionSize)
			batch.draw(drawRegion, x, y, width / 2, height / 2, width, height,
					sprite.scaleX, sprite.scaleY, sprite.rotation);
		else
			batch.draw(drawRegion, x, y, sprite.originX, sprite.originY, width, height,
					sprite.scaleX, sprite.scaleY, sprite.rotation);

		// Restores normal alpha blending so the next sprite is not drawn additively.
		if (sprite.additive)
			batch.setBlendFunction(GL20.GL_SRC_ALPHA,
					GL20.GL_ONE_MINUS_SRC_ALPHA);
	}

	@Override
	protected void processEntities(com.ecs.utils.EntityArray<Entity> entities) {
		// Iterates the depth-sorted list, not the entities argument, so draw order follows layer
		// depth.
		int size = sortedEntities.size;
		for (int i = 0; i < size; i++)
			process(sortedEntities.get(i));
	}

	@Override
	protected void removed(Entity entity) {
		super.removed(entity);
		// Removed by identity so the sorted list stays in step with the entities the system
		// tracks.
		sortedEntities.removeValue(entity, true);
	}
}
