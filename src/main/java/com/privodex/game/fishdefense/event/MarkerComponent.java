/*
 * Pooled event naming a single entity for DropHandler to act on.
 */
package com.privodex.game.fishdefense.event;

import com.ecs.Entity;
import com.ecs.core.pool.PoolItem;

public class MarkerComponent extends PoolItem {
	public Entity entity;
	@Override protected void reset() {}
}
