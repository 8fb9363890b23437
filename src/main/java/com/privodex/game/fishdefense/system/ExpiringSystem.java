/*
 * Counts down each entity's capacity value as a delay in seconds. When it expires, sends a type 1
 * game event carrying the entity and a one-element flag array, and deletes the entity unless a
 * handler cleared the flag.
 */
package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.systems.DelayedEntitySystem;
import com.ecs.Entity;
import com.privodex.game.fishdefense.component.CapacityComponent;
import com.privodex.game.fishdefense.event.GameEvent;
import com.privodex.game.fishdefense.factory.ComponentMappers;

public class ExpiringSystem extends DelayedEntitySystem {
	
	@SuppressWarnings("unchecked")
	public ExpiringSystem() {
		super(Aspect.one(CapacityComponent.class));
	}
	
	DispatchEventSystem dispatchEventSystem;
	
	@Override
	protected float getRemainingDelay(Entity e) {
		return ComponentMappers.expiring.get( e ).capacity;
	}

	@Override
	public void initialize() {
		dispatchEventSystem = world.getSystem(DispatchEventSystem.class);
	}

	@Override
	protected void processDelta(Entity e, float accumulatedDelta) {
		ComponentMappers.expiring.get(e).capacity -= accumulatedDelta;
	}

	// handlers may clear the flag to keep the entity alive
	boolean[] isDeleted = new boolean[]{true};
	
	@Override
	protected void processExpired(Entity e) {
		// The flag array is shared across calls, so it must be reset to true before every
		// dispatch.
		isDeleted[0] = true;
		GameEvent gameEvent = world.createEvent( GameEvent.class );
		gameEvent.type = 1;
		gameEvent.entity = e;
		gameEvent.payload = isDeleted;
		dispatchEventSystem.sendEvent( gameEvent );
		if( isDeleted[0] ){
			e.delete();
		}
	}

}
