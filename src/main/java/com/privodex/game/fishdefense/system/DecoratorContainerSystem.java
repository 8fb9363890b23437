/*
 * Keeps each clickable entity's decorator map pointing only at live entities by dropping, every
 * frame, entries whose entity id is -1; when the owner leaves the system, all of its remaining
 * decorators are deleted.
 */
package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.systems.EntitySystem;
import com.ecs.Entity;
import com.badlogic.gdx.utils.ObjectMap;
import com.privodex.game.fishdefense.component.ClickableComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;

import java.util.Iterator;

public class DecoratorContainerSystem extends EntitySystem {

	public DecoratorContainerSystem() {
		super(Aspect.all(ClickableComponent.class));
	}

	@Override
	protected void process(Entity e) {
		ClickableComponent clickable = ComponentMappers.clickable.get( e );
		for( Iterator<? extends ObjectMap.Entry<?, Entity>> it = clickable.decorators.iterator(); it.hasNext(); ){
			ObjectMap.Entry<?, Entity> entry = it.next();
			// drop decorators whose entity has already been deleted
			if( entry.value.getId()==-1 ){
				// Removing through the iterator lets entries be dropped while the map is being
				// walked.
				it.remove();
			}
		}
	}

	@Override
	protected void removed(Entity e) {
		// When the entity has no clickable component, nothing is deleted.
		ClickableComponent clickable = ComponentMappers.clickable.getOrNull( e );
		if( clickable!=null ){
			for( Entity decorator : clickable.decorators.values() ){
				decorator.delete();
			}
		}
	}

}
