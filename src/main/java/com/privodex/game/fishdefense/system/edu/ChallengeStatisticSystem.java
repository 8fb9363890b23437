/*
 * Every 5 seconds, derives a size from the active fish count, may spawn a shell drop at y -100,
 * and dispatches event 3021 with that size.
 */
package com.privodex.game.fishdefense.system.edu;

import com.ecs.Aspect;
import com.ecs.Entity;
import com.ecs.systems.IntervalBatchSystem;
import com.ecs.utils.EntityArray;
import com.badlogic.gdx.math.MathUtils;
import com.privodex.game.fishdefense.DropTables;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;

/** Just trigger check some states and send some specific event */
public class ChallengeStatisticSystem extends IntervalBatchSystem {
	static final float DURATION = 5f;
	
	public static final int STAT_BORN_CUB = 1;
	public static final int STAT_KILL_EDU_BOSS = 2;
	
	public ChallengeStatisticSystem() {		
		super(Aspect.d(), DURATION);
	}

	@Override
	protected void processEntities(EntityArray<Entity> entities) {
		int len = ComponentMappers.activeFish.size();
		
		int eduLen = ComponentMappers.eduBosses.size();

		// One step per 6 active fish, capped at 5. For example, 20 fish give 3, so a drop has a
		// 15% chance while there are fewer than 9 edu bosses. With under 6 fish the chance is 0.
		int size = Math.min(5, len / 6);
		if (eduLen < 2 * size + 3 && MathUtils.randomBoolean(0.05f * size)) {
			int drop = DropTables.shellDrops.poll();
			if (drop != -1) {
				float x = MathUtils.random(100, 1180);
				EntityFactory.spawnItem(world, x, -100, drop);
			}
		}		
		
		GameHelper.dispatchEvent(3021, size);
	}

}
