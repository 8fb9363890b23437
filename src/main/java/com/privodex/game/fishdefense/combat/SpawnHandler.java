/*
 * Handles counter events for an owner entity: count 1 spawns drops, count 2 starts a charge-emit
 * state, and other counts do nothing. The event's kind and level are passed through either as two
 * entity ids to create or as the charge target and an id. Each spawned drop is announced with
 * event type 2002 through the dispatcher cached in setWorld.
 */
package com.privodex.game.fishdefense.combat;

import com.ecs.Engine;
import com.ecs.Entity;
import com.badlogic.gdx.math.MathUtils;
import com.privodex.game.fishdefense.behavior.ChargeEmitState;
import com.privodex.game.fishdefense.behavior.StateFactory;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.StateStackComponent;
import com.privodex.game.fishdefense.event.CounterComponent;
import com.privodex.game.fishdefense.event.GameEvent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.system.DispatchEventSystem;

public class SpawnHandler extends BaseHandler<CounterComponent> {
	DispatchEventSystem dispatcher;
	
	/**
	 * Drops land up to this many units from their base point on each axis.
	 */
	float spawnRadius = 10.0f;
	
	private void applyBuff(Entity source, int target, int id) {
		StateStackComponent stateComp = ComponentMappers.stateStack.get(source);
		// The state is pushed only if no charge-emit state is present, so repeated events do not
		// stack; its first argument is the fish data's paramInt1.
		if (!stateComp.has(ChargeEmitState.typeId)) {
			stateComp.push(StateFactory.createChargeEmit(ComponentMappers.fish.get(source).data.paramInt1, target));
		}
	}
	
	private void spawnDrops(Entity source, int id, int item) {
		OffsetComponent offset = ComponentMappers.offset.get(source);
		SpriteComponent sprite = ComponentMappers.sprite.get(source);
		Entity dropItem;
		
		// An id of -1 skips that drop, so one event can spawn zero, one or two entities.
		if (id != -1) {
			dropItem = EntityFactory.create(this.world, id, 
					offset.x + MathUtils.random(-spawnRadius, spawnRadius), 
					offset.y - sprite.height / 2 + MathUtils.random(-spawnRadius, spawnRadius));
			GameEvent event = GameEvent.create(2002);
			event.entity = dropItem;
			dispatcher.sendEvent(event);
		}

		if (item != -1) {
			dropItem = EntityFactory.create(this.world, item, 
					offset.x + MathUtils.random(-spawnRadius, spawnRadius), 
					offset.y - sprite.height / 2 + MathUtils.random(-spawnRadius, spawnRadius));
			GameEvent event = GameEvent.create(2002);
			event.entity = dropItem;
			dispatcher.sendEvent(event);
		}
	}
	
	@Override
	public void setWorld(Engine world) {
		super.setWorld(world);
		dispatcher = world.getSystem(DispatchEventSystem.class);
	}
	
	@Override
	public void process(CounterComponent comp, Engine world) {
		switch (comp.count) {
		case 1:
			spawnDrops(comp.owner, comp.kind, comp.level);
			break;
			
		case 2:
			applyBuff(comp.owner, comp.kind, comp.level);
			break;
		}
	}
}
