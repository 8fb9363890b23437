package com.privodex.game.fishdefense.system;

import com.b.a_2;
import com.b.d.b_2;
import com.b.f;
import com.b.k;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.resource.animation.AnimationAtlas;

public class SpriteSystem extends k{
	AnimationAtlas res;

	@SuppressWarnings("unchecked")
	public SpriteSystem() {
		super(a_2.b(SpriteComponent.class,OffsetComponent.class));
	}
	/**
	 * Does nothing per pass. The system's only work is loading the AnimationAtlas in initialize.
	 */
	@Override
	protected void processEntities(b_2<f> entities) {
		
	}
	@Override
	protected void initialize() {
		super.initialize();
		res = com.c.a.b.a_2.a().a(AnimationAtlas.class);
	}
	
}
