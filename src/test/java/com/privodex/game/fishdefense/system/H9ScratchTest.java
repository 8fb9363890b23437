package com.privodex.game.fishdefense.system;

import com.ecs.Entity;
import com.privodex.game.fishdefense.GameStarter;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import org.junit.Test;

public class H9ScratchTest {
	@Test
	public void explore() throws Exception {
		GameStarter.start();
		System.out.println("H9 world=" + GameStarter.loop.clock.world + " groups=" + ComponentMappers.groups + " gm=" + GameStarter.loop.clock.world.getSystem(com.ecs.managers.GroupManager.class));
		for (int k = 0; k < 600; k++) GameStarter.loop.advance(1, false);
		for (int j = 0; j < ComponentMappers.dropItems.size(); j++) {
			Entity e = ComponentMappers.dropItems.get(j);
			System.out.println("H9 e=" + e + " active=" + e.isActive() + " drop=" + ComponentMappers.drop.get(e));
		}
	}
}
