/*
 * Advances each entity's animation time by world.a times its playback speed unless paused, then
 * copies the current frame into the sprite's region.
 */
package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.systems.EntitySystem;
import com.ecs.Entity;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.privodex.game.fishdefense.component.FrameAnimationComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;

public class SpriteAnimationSystem extends EntitySystem {

	@SuppressWarnings("unchecked")
	public SpriteAnimationSystem() {
		super(Aspect.c(SpriteComponent.class, FrameAnimationComponent.class));
	}

	@Override
	protected void process(Entity e) {
		SpriteComponent sprite = ComponentMappers.sprite.a(e);
		FrameAnimationComponent frameAnimation = ComponentMappers.frameAnimation
				.a(e);
		// Any failure is printed with the texture name, animation, region and entity, then
		// rethrown wrapped in a RuntimeException, so it still stops processing.
		try {
			if (frameAnimation.animation != null) {
				if (!frameAnimation.paused) {
					frameAnimation.stateTime += world.a
							* frameAnimation.playbackSpeed;
				}
				TextureRegion region = frameAnimation.getRegion();
				// A null frame leaves the sprite's previous region in place.
				if (region != null) {
					sprite.region.setRegion(region);
				}
			}
		} catch (Exception ex) {
			System.out.println("name=" + sprite.textureName + " anim="
					+ frameAnimation.animation + " sprite.region="
					+ sprite.region + " e=" + e);
			throw new RuntimeException(ex);
		}

	}
}
