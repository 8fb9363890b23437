/*
 * Runs one timed drop round. start picks a wave by ring level, resets the combo counter and
 * enables the system. Each processSystem call then counts gameTime down and picks a new weighted
 * item package each time PACKAGE_INTERVAL of world.a has built up. It also spawns one item from
 * the current package whenever tickElapsed passes the wave's tick. Once time is up and no drops
 * are pending, it records a best score, disables itself and posts event 3011 with the counter.
 */
package com.privodex.game.fishdefense.system.game;

import com.ecs.systems.BaseSystem;
import com.badlogic.gdx.math.MathUtils;
import com.core.app.service.ServiceLocator;
import com.framework.core.service.EventBus;
import com.privodex.game.fishdefense.factory.EntityFactory2;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.model.ComboCounter;
import com.privodex.game.fishdefense.model.WaveInfo;
import com.privodex.game.fishdefense.model.WaveTable;
import com.privodex.game.fishdefense.util.WeightedPool;

public class DropGameSystem extends BaseSystem {

	private static final float PACKAGE_INTERVAL = 6;
	
	/**
	 * These are the weights for package index 0. The packages array holds item1 to item5 at
	 * indexes 0 to 4, so pollChance has to return a value in that range.
	 */
	WeightedPool<Integer> item1 = new WeightedPool<Integer>() {{
		putItemProbability(6001, 100);
		putItemProbability(6002, 50);
		putItemProbability(6003, 20);
		putItemProbability(6004, 10);
		putItemProbability(6005, 10);
	}};

	WeightedPool<Integer> item2 = new WeightedPool<Integer>() {{
		putItemProbability(6001, 50);
		putItemProbability(6002, 100);
		putItemProbability(6003, 20);
		putItemProbability(6004, 10);
		putItemProbability(6005, 10);
	}};

	WeightedPool<Integer> item3 = new WeightedPool<Integer>() {{
		putItemProbability(6001, 10);
		putItemProbability(6002, 50);
		putItemProbability(6003, 80);
		putItemProbability(6004, 20);
		putItemProbability(6005, 10);
	}};

	WeightedPool<Integer> item4 = new WeightedPool<Integer>() {{
		putItemProbability(6001, 5);
		putItemProbability(6002, 10);
		putItemProbability(6003, 30);
		putItemProbability(6004, 50);
		putItemProbability(6005, 30);
	}};

	WeightedPool<Integer> item5 = new WeightedPool<Integer>() {{
		putItemProbability(6001, 5);
		putItemProbability(6002, 10);
		putItemProbability(6003, 30);
		putItemProbability(6004, 50);
		putItemProbability(6005, 90);
	}};

	@SuppressWarnings("unchecked")
	WeightedPool<Integer>[] packages = new WeightedPool[] { item1, item2, item3, item4, item5 };

	WaveTable dropGameData;
	WaveInfo dropLevel;
	public float tickElapsed;
	public float gameTime;
	
	WeightedPool<Integer> dropPackage;
	private float packageTick = 0;

	public DropGameSystem() {
		// The system stays disabled until start is called, because processSystem reads dropLevel
		// and dropPackage.
		setDisable(true);
	}

	@Override
	protected void initialize() {
		super.initialize();
		dropGameData = ServiceLocator.getInstance().get(Profile.class).dropGameData;
	}

	@Override
	protected void processSystem() {
		gameTime -= world.a;
		tickElapsed += world.a;
		packageTick += world.a;

		// random every 6s
		if (packageTick >= PACKAGE_INTERVAL) {
			// Subtracting instead of zeroing keeps the overshoot, so the next pick comes on
			// schedule.
			packageTick -= PACKAGE_INTERVAL;
			dropPackage  = packages[dropLevel.pollChance()];
		}

		// At most one drop is made per call, since subtracting one tick leaves any further backlog
		// for later calls. No drops are made once gameTime is no longer positive.
		if (gameTime > 0 && tickElapsed > dropLevel.tick) {
			tickElapsed -= dropLevel.tick;

			// create drop item
			final float cx = MathUtils.random(350, 930);
			// Drops spawn around the 720 line: x from 350 to 930 and y from 620 to 870. The last
			// argument is negative, between -150 and -80.
			final float cy = MathUtils.random(-100, 150) + 720;
			int dropId = dropPackage.poll();
			EntityFactory2.createGameEffect(world, dropId, cx, cy, -MathUtils.random(80, 150));

		}

		// end game
		if (gameTime < 0 && ComponentMappers.pendingDrops.b() == 0) {
			Profile gameData = ServiceLocator.getInstance().get(Profile.class);
			ComboCounter counter = ServiceLocator.getInstance().get(ComboCounter.class);
			// The total has to be strictly greater than bestDrop, and finished is set only for a
			// new best.
			if (counter.total > gameData.userInfo.bestDrop) {
				gameData.userInfo.bestDrop = counter.total;
				counter.finished = true;
			}
			
			setDisable(true);
			ServiceLocator.getInstance().get(EventBus.class).post(3011, counter);
		}
	}

	public void start(int ringLevel) {
		// Ring levels past the table clamp to the last wave: with 5 waves, ring level 9 uses wave
		// 4.
		int dropKey = Math.min(ringLevel, dropGameData.size() - 1);
		dropLevel = dropGameData.getWave(dropKey);
		tickElapsed = 0;
		gameTime = dropLevel.gameTime;
		// Each round scores from zero.
		ServiceLocator.getInstance().get(ComboCounter.class).reset();
		
		dropPackage  = packages[dropLevel.pollChance()];

		setDisable(false);
	}

}
