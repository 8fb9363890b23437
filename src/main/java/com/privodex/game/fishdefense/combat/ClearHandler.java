/*
 * Reacts to a state event whose source is an entity that others follow. Each following fish whose
 * movement target is that exact source is sent an event, and each following item targeting it has
 * its movement released. Level 1 sends type 2005. Level 2 sends type 2003 with the fish's task
 * count when the fish has an int list. Other levels and a null source do nothing.
 */
package com.privodex.game.fishdefense.combat;

import com.ecs.Engine;
import com.ecs.Entity;
import com.ecs.utils.EntityArray;
import com.privodex.game.fishdefense.component.IntListComponent;
import com.privodex.game.fishdefense.component.MovementComponent;
import com.privodex.game.fishdefense.event.GameEvent;
import com.privodex.game.fishdefense.event.StateComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.system.DispatchEventSystem;

public class ClearHandler extends BaseHandler<StateComponent> {

	@Override public void process(StateComponent comp, Engine world) {
		if (comp.source != null) {
			if (comp.level == 1) {
				EntityArray<Entity> fishes = ComponentMappers.followingFish;
				for(int i=0, n=fishes.size(); i<n; i++) {
					Entity fish = fishes.get(i);
					MovementComponent move = ComponentMappers.movement.get(fish);
					// This is an identity comparison, so only fish following this exact entity are
					// affected.
					if (move.target == comp.source) {
						GameEvent event = GameEvent.create(2005);
						event.entity = fish;
						world.getSystem(DispatchEventSystem.class).sendEvent(event);						
					}
				}
				EntityArray<Entity> entities = ComponentMappers.followingItems;
				for(int i=0, n=entities.size(); i<n; i++) {
					Entity entity = entities.get(i);
					MovementComponent move = ComponentMappers.movement.get(entity);
					// Only matching items are released; items following other entities keep their
					// movement.
					if (move.target == comp.source) move.release();
				}
			} else if (comp.level == 2) {
				EntityArray<Entity> fishes = ComponentMappers.followingFish;
				for(int i=0, n=fishes.size(); i < n; i++) {
					Entity fish = fishes.get(i);
					MovementComponent move = ComponentMappers.movement.get(fish);
					if (move.target == comp.source) {
						GameEvent event = GameEvent.create(2003);
						event.entity = fish;
						IntListComponent list = ComponentMappers.intList.getSafe(fish);
						if (list != null) event.count = list.task;
						world.getSystem(DispatchEventSystem.class).sendEvent(event);						
					}
				}
				// The fishes variable is reused for the item list; this loop matches the level 1
				// item loop.
				fishes = ComponentMappers.followingItems;
				for(int i=0, n=fishes.size(); i<n; i++) {
					Entity entity = fishes.get(i);
					MovementComponent move = ComponentMappers.movement.get(entity);
					if (move.target == comp.source) move.release();
				}
			}
		}
	}
}
