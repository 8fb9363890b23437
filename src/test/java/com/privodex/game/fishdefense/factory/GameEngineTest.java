/*
 * Two GameEngine checks. First, a standalone started engine moves an entity by velocity times the
 * step. Second, the game's shared engine, started through GameStarter, catches a system's
 * exception inside a frame. It counts that exception in errorCount and appends it to
 * defense_exception.file, and the loop keeps going.
 */
package com.privodex.game.fishdefense.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ecs.Entity;
import com.privodex.game.fishdefense.GameStarter;
import com.privodex.game.fishdefense.HeadlessTestSupport;
import com.privodex.game.fishdefense.component.DropComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.platform.Platform;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class GameEngineTest {

	@Test
	public void aStartedWorldMovesAnEntityByItsVelocityEachFrame() throws Exception {
		HeadlessTestSupport.boot();
		Platform.dataDir = Files.createTempDirectory("profile").toFile();
		GameEngine clock = new GameEngine();
		clock.start();

		Entity entity = clock.world.createEntity();
		OffsetComponent offset = clock.world.createComponent(OffsetComponent.class);
		offset.x = 100;
		offset.y = 200;
		entity.add(offset);
		VectorComponent vector = clock.world.createComponent(VectorComponent.class);
		vector.vx = 40;
		vector.vy = -20;
		entity.add(vector);
		entity.build();

		// Half a second: x is 100 + 40 × 0.5 = 120 and y is 200 − 20 × 0.5 = 190.
		clock.update(0.5f);

		assertEquals(120f, offset.x, 1e-4f);
		assertEquals(190f, offset.y, 1e-4f);
	}

	@Test
	public void anExceptionInTheGamesFrameIsWrittenToTheCrashLogAndTheGameGoesOn() throws Exception {
		GameStarter.start();
		GameEngine clock = GameStarter.loop.clock;
		int errors = clock.errorCount;
		File log = new File(GameHelper.configFile, "defense_exception.file");
		// Only what the log gains during this test is read, from this old length onward.
		long logged = log.length();

		// A landed drop with no velocity to stop: DropObjectSystem fails on it inside the frame.
		Entity broken = clock.world.createEntity();
		OffsetComponent landed = clock.world.createComponent(OffsetComponent.class);
		landed.y = 0;
		broken.add(landed);
		DropComponent drop = clock.world.createComponent(DropComponent.class);
		drop.type = 1;
		broken.add(drop);
		broken.build();
		GameStarter.loop.advance(1, false);
		// Deleted after one frame, so only that frame fails and the next advance shows the loop
		// going on.
		broken.delete();
		GameStarter.loop.advance(1, false);

		// Exactly one error, since the second frame, without the broken entity, added none.
		assertEquals(errors + 1, clock.errorCount);
		String written = Files.readString(log.toPath()).substring((int) logged);
		assertTrue(written, written.contains("NullPointerException") && written.contains("DropObjectSystem"));
	}
}
