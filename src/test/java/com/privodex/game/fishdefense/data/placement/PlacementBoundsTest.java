/*
 * Places a tower with ATypePlacement on a standalone, started GameEngine. It then steps the engine
 * 2000 times at 0.02 s, which is 40 s of game time. At every step it checks that the tower's
 * offset stays inside ScreenLayout.leftPanel, and at the end it checks that the tower moved more
 * than 1 unit vertically from where it began. The tower is given the components that placement and
 * movement read before place is called.
 */
package com.privodex.game.fishdefense.data.placement;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;
import com.ecs.Engine;
import com.ecs.Entity;
import com.privodex.game.fishdefense.HeadlessTestSupport;
import com.privodex.game.fishdefense.ScreenLayout;
import com.privodex.game.fishdefense.behavior.StateFactory;
import com.privodex.game.fishdefense.component.MovementComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.StateStackComponent;
import com.privodex.game.fishdefense.component.StatusComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.factory.GameEngine;
import com.privodex.game.fishdefense.logic.GameLoop;
import com.privodex.game.fishdefense.model.TowerInfo;
import com.privodex.game.fishdefense.platform.Platform;
import java.nio.file.Files;
import org.junit.Test;
import com.core.app.service.ServiceLocator;

public class PlacementBoundsTest {

	@Test
	public void aPlacedTowerWandersButStaysInsideItsPanel() throws Exception {
		HeadlessTestSupport.boot();
		Platform.dataDir = Files.createTempDirectory("profile").toFile();
		// The game's loop, which TankSystem asks for, is made first: making it maps ComponentMappers
		// to its own world, which must not happen while this world runs.
		ServiceLocator.getInstance().get(GameLoop.class);
		GameEngine clock = new GameEngine();
		clock.start();
		Engine world = clock.world;

		Entity tower = world.createEntity();
		OffsetComponent offset = world.createComponent(OffsetComponent.class);
		offset.x = 60;
		// y 400 is the reference that vertical travel is measured from.
		offset.y = 400;
		tower.add(offset);
		tower.add(world.createComponent(VectorComponent.class));
		SpriteComponent sprite = world.createComponent(SpriteComponent.class);
		sprite.textureName = "fish_100";
		tower.add(sprite);
		tower.add(world.createComponent(StatusComponent.class));
		tower.add(world.createComponent(MovementComponent.class));
		StateStackComponent stack = world.createComponent(StateStackComponent.class);
		stack.setInitialState(StateFactory.createDefault());
		tower.add(stack);
		tower.build();

		TowerInfo info = new TowerInfo();
		// Only these fields are set; the rest keep TowerInfo's defaults.
		info.sizeX = 60;
		info.sizeY = 60;
		info.hp = 100;
		info.trackingVelocity = 300;
		new ATypePlacement().place(world, tower, info, 0, 0);

		// 40 seconds: the tower heads off, then wanders to new points every few seconds.
		Rectangle bounds = ScreenLayout.leftPanel;
		// The largest vertical distance from y 400 seen over the run.
		float away = 0;
		for (int i = 0; i < 2000; i++) {
			clock.update(0.02f);
			// The message gives the position at the step where the tower left the panel.
			assertTrue("at " + offset.x + "," + offset.y, bounds.contains(offset.x, offset.y));
			away = Math.max(away, Math.abs(offset.y - 400));
		}
		// More than 1 unit of travel shows the tower moved, rather than staying put inside the
		// panel.
		assertTrue(away > 1);
	}
}
