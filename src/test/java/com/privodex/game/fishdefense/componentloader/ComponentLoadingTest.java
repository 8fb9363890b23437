/*
 * Checks that ComponentRegistry.loadComponents builds an entity's components from a JSON object.
 * The position, bounds and sprite keys fill OffsetComponent, StatusComponent and SpriteComponent,
 * an unknown key is passed over, and no VectorComponent is added.
 */
package com.privodex.game.fishdefense.componentloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.utils.JsonReader;
import com.ecs.Engine;
import com.ecs.Entity;
import com.privodex.game.fishdefense.HeadlessTestSupport;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.StatusComponent;
import com.privodex.game.fishdefense.effect.ComponentRegistry;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.GameEngine;
import org.junit.Test;

public class ComponentLoadingTest {

	@Test
	public void anEntityGetsTheComponentsItsJsonNamesAndSkipsUnknownNames() {
		HeadlessTestSupport.boot();
		// Factories must be registered before loadComponents can map JSON keys to component types.
		ComponentRegistry.registerFactories();
		// A GameEngine that is never started; only its world is needed to make entities and
		// components.
		Engine world = new GameEngine().world;
		Entity entity = world.createEntity();

		ComponentRegistry.loadComponents(world, new JsonReader().parse("{"
				+ "position:{x:12,y:34},"
				+ "bounds:{width:50,height:60},"
				+ "sprite:{name:fish_a,size_x:50,size_y:60},"
				+ "no_such_component:{x:1}}"), entity);
		// Built after loading, so the mappers below find the new components.
		entity.build();

		OffsetComponent offset = ComponentMappers.offsets.get(entity);
		assertEquals(12f, offset.x, 0f);
		assertEquals(34f, offset.y, 0f);
		StatusComponent status = ComponentMappers.statuses.get(entity);
		assertEquals(50f, status.width, 0f);
		assertEquals(60f, status.height, 0f);
		SpriteComponent sprite = ComponentMappers.sprites.get(entity);
		assertEquals(50f, sprite.width, 0f);
		// No key named a velocity, so none was added.
		assertNull(ComponentMappers.vectors.getSafe(entity));
	}
}
