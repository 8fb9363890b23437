package com.privodex.game.fishdefense.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ecs.Entity;
import com.privodex.game.fishdefense.HeadlessTestSupport;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.StateStackComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.factory.GameEngine;
import com.privodex.game.fishdefense.platform.Platform;
import java.nio.file.Files;
import org.junit.Test;

public class StateStackTest {

	@Test
	public void onlyTheTopStateRunsAndEachIsPoppedWhenItCompletes() throws Exception {
		HeadlessTestSupport.boot();
		Platform.dataDir = Files.createTempDirectory("profile").toFile();
		GameEngine clock = new GameEngine();
		clock.start();

		Entity entity = clock.world.createEntity();
		OffsetComponent offset = clock.world.createComponent(OffsetComponent.class);
		offset.x = 100;
		offset.y = 200;
		entity.add(offset);
		entity.add(clock.world.createComponent(VectorComponent.class));
		StateStackComponent stack = clock.world.createComponent(StateStackComponent.class);
		stack.push(StateFactory.createWait(1, 0.5f));
		stack.push(StateFactory.createShake(10, 0, 1, 0.3f));
		entity.add(stack);
		entity.build();

		// The shake is on top, so it runs first and moves the entity off its point.
		clock.update(0.1f);
		assertEquals(2, stack.stack.size());
		assertNotEquals(100f, offset.x, 1e-3f);

		// Past its 0.3 s it completes, is popped and puts the entity back.
		for (int i = 0; i < 3; i++) {
			clock.update(0.1f);
		}
		assertFalse(stack.hasState(ShakeState.TYPE_ID));
		assertTrue(stack.hasState(WaitState.TYPE_ID));
		assertEquals(100f, offset.x, 1e-3f);

		// The wait below then runs its 0.5 s and leaves the stack empty.
		for (int i = 0; i < 7; i++) {
			clock.update(0.1f);
		}
		assertEquals(0, stack.stack.size());
	}
}
