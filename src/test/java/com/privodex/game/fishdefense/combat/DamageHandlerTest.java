/*
 * Drives damage through the running game. The first test sends hit events to an enemy on the
 * shared engine that GameStarter starts. It checks that health falls, that the enemy survives a
 * partial hit, and that it is gone some frames after a fatal one with no new frame errors. The
 * second test gives an enemy a protector decorator and checks how applyProtectorDamage splits one
 * hit between the two. hit is the only damage path in the first test and routes through
 * DispatchEventSystem as a TimerComponent event.
 */
package com.privodex.game.fishdefense.combat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ecs.Engine;
import com.ecs.Entity;
import com.privodex.game.fishdefense.GameStarter;
import com.privodex.game.fishdefense.behavior.StateFactory;
import com.privodex.game.fishdefense.component.ClickableComponent;
import com.privodex.game.fishdefense.component.DecoratorData;
import com.privodex.game.fishdefense.component.HealthComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.Pet;
import com.privodex.game.fishdefense.component.ProtectorComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.StateStackComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.event.TimerComponent;
import com.privodex.game.fishdefense.factory.GameEngine;
import com.privodex.game.fishdefense.model.TowerInfo;
import com.privodex.game.fishdefense.system.DispatchEventSystem;
import org.junit.Test;

public class DamageHandlerTest {

	/**
	 * The damage rides in the event's delay field; sendEvent applies it at once, since the next
	 * assert reads the new hp without running a frame.
	 */
	private static void hit(Engine world, Entity target, float damage) {
		TimerComponent event = world.createEvent(TimerComponent.class);
		event.target = target;
		event.delay = damage;
		world.getSystem(DispatchEventSystem.class).sendEvent(event);
	}

	@Test
	public void anEnemyTakesDamageAndIsRemovedOnceItsHealthIsGone() throws Exception {
		// The game's one engine, started and stepped by its loop: the messages a death posts reach
		// the game, and the component mappers stay the game's.
		GameStarter.start();
		GameEngine clock = GameStarter.loop.clock;
		Engine world = clock.world;
		// Error count before the test; the last assert checks that no frame threw while the enemy
		// lived and died.
		int errors = clock.errorCount;

		Entity enemy = world.createEntity();
		OffsetComponent offset = world.createComponent(OffsetComponent.class);
		offset.x = 400;
		offset.y = 300;
		enemy.add(offset);
		// Every sprite the game makes names its region (SpriteRenderSystem looks it up).
		SpriteComponent sprite = world.createComponent(SpriteComponent.class);
		sprite.textureName = "alien_201";
		enemy.add(sprite);
		enemy.add(world.createComponent(VectorComponent.class));
		StateStackComponent stack = world.createComponent(StateStackComponent.class);
		stack.setInitialState(StateFactory.createDefault());
		enemy.add(stack);
		HealthComponent health = world.createComponent(HealthComponent.class);
		// 10 hp, so the hits of 4 and then 6 below bring it to exactly 0.
		health.hp = health.maxHp = 10;
		enemy.add(health);
		Pet pet = world.createComponent(Pet.class);
		pet.config = new TowerInfo();
		pet.activate();
		enemy.add(pet);
		enemy.build();
		// One frame, so the built entity is taken up by the systems before it is hit.
		GameStarter.frame();

		hit(world, enemy, 4);
		assertEquals(6, health.hp, 0.001f);
		GameStarter.frame();
		// At 6 hp the enemy is still in the world.
		assertTrue(enemy.isActive());

		hit(world, enemy, 6);
		assertFalse(health.isAlive());
		// The dead enemy fades for 0.2 s and is then destroyed.
		for (int i = 0; i < 20; i++) {
			GameStarter.frame();
		}
		assertFalse(enemy.isActive());
		assertEquals(errors, clock.errorCount);
	}

	@Test
	public void aProtectorThatBreaksPassesOnTheTargetsShareAndWhatItCouldNotHold() throws Exception {
		GameStarter.start();
		Engine world = GameStarter.loop.clock.world;
		// Held while the entities are made and built, so the loop does not step the world between
		// these calls.
		GameStarter.loop.lock();
		Entity protector = world.createEntity();
		ProtectorComponent shield = world.createComponent(ProtectorComponent.class);
		shield.defense = 70;
		shield.armor = 0.8f;
		protector.add(shield);
		protector.build();
		Entity enemy = world.createEntity();
		ClickableComponent clickable = world.createComponent(ClickableComponent.class);
		// The protector is tied to the enemy through the PROTECTOR decorator slot, which is where
		// applyProtectorDamage looks for it.
		clickable.putDecorator(DecoratorData.PROTECTOR, protector);
		enemy.add(clickable);
		enemy.build();
		GameStarter.loop.unlock();

		// 100 damage: the protector's share is 80, of which it holds its last 70; the target takes
		// its own 20 and the 10 left over.
		assertEquals(30, GameHelper.applyProtectorDamage(world, enemy, 0, 100, false), 0.001f);
		// Once its defense is used up, the protector is taken off the enemy's decorators.
		assertFalse(clickable.hasDecorator(DecoratorData.PROTECTOR));
	}
}
