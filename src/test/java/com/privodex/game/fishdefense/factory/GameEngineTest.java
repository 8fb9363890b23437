package com.privodex.game.fishdefense.factory;

import static org.junit.Assert.assertEquals;

import com.ecs.Entity;
import com.privodex.game.fishdefense.HeadlessTestSupport;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.platform.Platform;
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

		clock.update(0.5f);

		assertEquals(120f, offset.x, 1e-4f);
		assertEquals(190f, offset.y, 1e-4f);
	}
}
