/*
 * Pooled event: SpawnHandler picks its action from count and passes owner, kind and level.
 */
package com.privodex.game.fishdefense.event;

import com.ecs.Entity;
import com.ecs.core.pool.PoolItem;

public class CounterComponent extends PoolItem {
	public int count;
	public Entity owner;
	public int kind;
	public int level;
	
	@Override protected void reset() {}
}
