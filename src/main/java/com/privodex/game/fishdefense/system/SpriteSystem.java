package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.utils.EntityArray;
import com.ecs.Entity;
import com.ecs.EntityProcessingSystem;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;

public class SpriteSystem extends EntityProcessingSystem{
	AnimationAtlas res;

	@SuppressWarnings("unchecked")
	public SpriteSystem() {
		super(Aspect.b(SpriteComponent.class,OffsetComponent.class));
	}
	/**
	 * Does nothing per pass. The system's only work is loading the AnimationAtlas in initialize.
	 */
	@Override
	protected void processEntities(EntityArray<Entity> entities) {
		
	}
	@Override
	protected void initialize() {
		super.initialize();
		res = com.c.a.b.a_2.a().a(AnimationAtlas.class);
	}
	
}
