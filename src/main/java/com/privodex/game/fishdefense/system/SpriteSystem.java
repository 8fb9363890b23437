/*
 * Matches sprite entities that have an offset but does no work on them, as processEntities is
 * empty; initialize only fetches the AnimationAtlas service.
 */
package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.utils.EntityArray;
import com.ecs.Entity;
import com.ecs.EntityProcessingSystem;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;
import com.core.app.service.ServiceLocator;

public class SpriteSystem extends EntityProcessingSystem{
	AnimationAtlas res;

	@SuppressWarnings("unchecked")
	public SpriteSystem() {
		super(Aspect.b(SpriteComponent.class,OffsetComponent.class));
	}
	@Override
	protected void processEntities(EntityArray<Entity> entities) {
		
	}
	@Override
	protected void initialize() {
		super.initialize();
		res = ServiceLocator.getInstance().get(AnimationAtlas.class);
	}
	
}
