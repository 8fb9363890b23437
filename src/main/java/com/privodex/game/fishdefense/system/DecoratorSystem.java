/*
 * Pins each attached entity to its target every frame: its offset becomes the target's offset plus
 * the attach offsets, so a target at (100, 40) with offsets (10, -5) puts it at (110, 35).
 */
package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.systems.EntitySystem;
import com.ecs.Entity;
import com.privodex.game.fishdefense.component.Attach;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;

public class DecoratorSystem extends EntitySystem {

	public DecoratorSystem() {
		super(Aspect.all(Attach.class, OffsetComponent.class));
	}

	@Override
	protected void process(Entity e) {
		Attach attach = ComponentMappers.attach.get( e );
		OffsetComponent offset = ComponentMappers.offset.get( e );
		// With no target, the offset is left where it was.
		if( attach.target!=null ){
			OffsetComponent parentOffet = ComponentMappers.offset.get( attach.target );
			offset.x = parentOffet.x+attach.offsetX;
			offset.y = parentOffet.y+attach.offsetY;
		}
	}

}
