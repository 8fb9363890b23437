package com.privodex.game.fishdefense.combat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ecs.Engine;
import com.ecs.Entity;
import com.privodex.game.fishdefense.HeadlessTestSupport;
import com.privodex.game.fishdefense.behavior.StateFactory;
import com.privodex.game.fishdefense.component.HealthComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.Pet;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.StateStackComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.event.TimerComponent;
import com.privodex.game.fishdefense.factory.GameEngine;
import com.privodex.game.fishdefense.model.SpellInfo2;
import com.privodex.game.fishdefense.model.TowerInfo;
import com.privodex.game.fishdefense.platform.Platform;
import com.privodex.game.fishdefense.system.DispatchEventSystem;
import java.nio.file.Files;
import org.junit.Test;

public class DamageHandlerTest {

	private static void hit(Engine world, Entity target, float damage) {
		TimerComponent event = world.createEvent(TimerComponent.class);
		event.target = target;
		event.delay = damage;
		world.getSystem(DispatchEventSystem.class).sendEvent(event);
	}

	@Test
	public void anEnemyTakesDamageAndIsRemovedOnceItsHealthIsGone() throws Exception {
		HeadlessTestSupport.boot();
		Platform.dataDir = Files.createTempDirectory("profile").toFile();
		GameEngine clock = new GameEngine();
		clock.start();
		Engine world = clock.world;

		Entity enemy = world.createEntity();
		OffsetComponent offset = world.createComponent(OffsetComponent.class);
		offset.x = 400;
		offset.y = 300;
		enemy.add(offset);
		enemy.add(world.createComponent(SpriteComponent.class));
		enemy.add(world.createComponent(VectorComponent.class));
		StateStackComponent stack = world.createComponent(StateStackComponent.class);
		stack.setInitialState(StateFactory.createDefault());
		enemy.add(stack);
		HealthComponent health = world.createComponent(HealthComponent.class);
		health.hp = health.maxHp = 10;
		enemy.add(health);
		Pet pet = world.createComponent(Pet.class);
		pet.config = new TowerInfo();
		pet.activate();
		pet.spell = new SpellInfo2();
		enemy.add(pet);
		enemy.build();
		clock.update(0.02f);

		hit(world, enemy, 4);
		assertEquals(6, health.hp, 0.001f);
		clock.update(0.02f);
		assertTrue(enemy.isActive());

		hit(world, enemy, 6);
		assertFalse(health.isAlive());
		// The dead enemy fades for 0.2 s and is then destroyed.
		for (int i = 0; i < 20; i++) {
			clock.update(0.02f);
		}
		assertFalse(enemy.isActive());
		assertEquals(0, clock.errorCount);
	}
}
