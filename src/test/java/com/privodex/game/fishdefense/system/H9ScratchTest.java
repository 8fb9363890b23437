package com.privodex.game.fishdefense.system;

import com.privodex.game.fishdefense.GameStarter;
import com.privodex.game.fishdefense.data.placement.PlacementBoundsTest;
import org.junit.Test;

public class H9ScratchTest {
	@Test
	public void explore() throws Exception {
		GameStarter.start();
		int fails = 0;
		for (int i = 0; i < 60; i++) {
			try {
				new PlacementBoundsTest().aPlacedTowerWandersButStaysInsideItsPanel();
			} catch (Throwable t) {
				fails++;
				System.out.println("H9 fail " + t);
			}
		}
		System.out.println("H9 fails=" + fails);
	}
}
