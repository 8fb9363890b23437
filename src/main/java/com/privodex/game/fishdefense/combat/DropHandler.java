/*
 * Routes a marker event by what its entity is, checked in order: members of the drop-item or
 * battle-drop sets are collected, fish go to the release logic, and chests go to
 * RewardHandler.openBox. Collection either attaches a follow movement toward the nearest unit, or
 * launches a flight toward a fixed point and sends a state event. Fish release acts only for
 * category 106.
 */
package com.privodex.game.fishdefense.combat;

import com.ecs.Engine;
import com.ecs.Entity;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.behavior.DelayState;
import com.privodex.game.fishdefense.behavior.State;
import com.privodex.game.fishdefense.behavior.StateFactory;
import com.privodex.game.fishdefense.component.BoundsComponent;
import com.privodex.game.fishdefense.component.DropComponent;
import com.privodex.game.fishdefense.component.FishComponent;
import com.privodex.game.fishdefense.component.FlightData;
import com.privodex.game.fishdefense.component.IntListComponent;
import com.privodex.game.fishdefense.component.MovementComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.StateStackComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.effect.RewardHandler;
import com.privodex.game.fishdefense.event.MarkerComponent;
import com.privodex.game.fishdefense.event.StateComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.model.TankSpellBonus;
import com.privodex.game.fishdefense.system.DispatchEventSystem;

/**
 * Dispatches a marked entity: drop items, in the tank or in battle, are collected, fish may release
 * a school, and chests are opened.
 */
public class DropHandler extends BaseHandler<MarkerComponent> {
	DispatchEventSystem dispatcher;
	/**
	 * Scratch vector used inside collectItem for the flight direction; it carries no state between
	 * calls.
	 */
	Vector2 tmpVector = new Vector2();
	
	private void spawnWhaleSchool(Entity entity) {
		FishComponent fishComp = ComponentMappers.fish.get(entity);
		// The category comes from the wild model when present, otherwise from the tank model.
		switch (fishComp.wild == null ? fishComp.tankFish.category : fishComp.wild.category) {
		case 106:
			IntListComponent intList = ComponentMappers.intList.get(entity);
			OffsetComponent offset = ComponentMappers.offset.get(entity);
			int count = intList.releaseCount;
			
			// The sound plays whenever fish are queued, even when releaseCount is 0 and none are
			// released.
			if(intList.items.size > 0) {
				ServiceLocator.getInstance().get(SoundManager.class).play("sfx_whale_1.ogg");					
			}
			// release up to releaseCount queued fish around the whale
			while (intList.items.size > 0 && count > 0) {
				// Fish leave the queue from the front, each within 40 units of the entity on both
				// axes; with 5 queued and releaseCount 2, two spawn and three stay queued.
				Entity fish = EntityFactory.create(world, intList.items.removeIndex(0), 
						offset.x + MathUtils.random(-40, 40), 
						offset.y + MathUtils.random(-40, 40));
				BoundsComponent bounds = world.createComponent(BoundsComponent.class);
				// Released fish are bounded vertically from -150 up to 80 below bonus4Value, and
				// start with vy 250.
				bounds.minY = -150;
				bounds.maxY = TankSpellBonus.bonus4Value - 80;
				fish.addComponent(bounds);
				
				ComponentMappers.vector.get(fish).vy = 250;
				ComponentMappers.drop.get(fish).setReleased(true);
				
				count--;
				entity.changedInWorld();
			}
			StateStackComponent state = ComponentMappers.stateStack.get(entity);
			State delayState = state.get(DelayState.typeId);
			// While fish remain, a 4-second delay is pushed or the existing one restarts at 0;
			// once the queue is empty, an existing delay gets elapsed 5, past the 4 seconds set
			// here.
			if (intList.items.size > 0) {
				if (delayState == null) {
					state.push(StateFactory.createDelay(4.0f));
				} else {
					((DelayState) delayState).elapsed = 0;
				}
			} else if (delayState != null) {
				((DelayState) delayState).elapsed = 5;
			}
			break;
		}
	}
	
	private void collectItem(Entity entity) {
		DropComponent drop = ComponentMappers.drop.get(entity);
		// Drops with value 2 are left untouched: they are not marked collected, not moved, and
		// send no event.
		if (drop.value != 2) {
			drop.setCollected(true);
			ComponentMappers.collision.get(entity).disabled = true;
			if (ComponentMappers.rotation.has(entity)) ComponentMappers.rotation.get(entity).rotationSpeed = 100.0f;				
			OffsetComponent offset = ComponentMappers.offset.get(entity);
			Entity collector = GameHelper.findNearestUnitAnywhere(offset.x, offset.y);
			
			if (drop.mode == 2 && collector != null) {
				MovementComponent move = world.createComponent(MovementComponent.class);
				StateStackComponent stateComp = world.createComponent(StateStackComponent.class);
				stateComp.push(StateFactory.createFollow());
				move.maxSpeed = 500;
				move.acceleration = 2.0f;				 
				// This path runs for mode 2 with a unit found: the drop chases that unit at up to
				// 500 speed, with no flight data or state event.
				move.follow(collector, 0.1f);
				entity.addComponent(move);
				entity.addComponent(stateComp);
				entity.changedInWorld();
			} else {
				ServiceLocator.getInstance().get(SoundManager.class).play("point_s.ogg");
				
				FlightData flight = world.createComponent(FlightData.class);
				flight.targetX = 450;
				flight.targetY = 675;
				flight.itemId = drop.itemId;
				flight.value = drop.value;					
				VectorComponent vector = ComponentMappers.vector.get(entity);

				// Velocity points from the drop to (450, 675) at speed 400: from (50, 375), the
				// offset (400, 300) normalizes to (0.8, 0.6), giving (320, 240).
				tmpVector.set(450, 675)
					.sub(offset.x, offset.y)
					.nor()
					.scl(400f);
				vector.vx = tmpVector.x;
				vector.vy = tmpVector.y;
				
				entity.addComponent(flight);
				entity.changedInWorld();
				ComponentMappers.groups.remove(entity, "dropable");
				StateComponent stateComp = world.obtainEvent(StateComponent.class);
				stateComp.source = entity;
				stateComp.param = drop.itemId;
				stateComp.amount = drop.value;
				// The event's level is the drop mode, so a mode 2 drop with no unit found is
				// announced with level 2.
				stateComp.level = drop.mode;
				world.getSystem(DispatchEventSystem.class).sendEvent(stateComp);
			}
		}
	}
	
	@Override
	public void setWorld(Engine world) {
		super.setWorld(world);
		dispatcher = world.getSystem(DispatchEventSystem.class);
	}
	
	@Override
	public void process(MarkerComponent comp, Engine world) {
		Entity entity = comp.entity;
		// Drop membership is checked first, so an entity that is both a drop and a fish is
		// collected instead of releasing fish.
		if (ComponentMappers.dropItems.contains(entity) || ComponentMappers.battleDropEntities.contains(entity)) {
			collectItem(entity);
		} else if (ComponentMappers.fish.has(entity)) {
			spawnWhaleSchool(entity);
		} else if (ComponentMappers.chest.has(entity)) {
			RewardHandler.openBox(world, entity);
		}
		
	}

}
