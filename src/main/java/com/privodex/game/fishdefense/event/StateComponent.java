/*
 * Pooled state event: collectItem fills source, param, amount and level, and ClearHandler reads
 * source and level; reset zeroes only amount and level.
 */
package com.privodex.game.fishdefense.event;

import com.ecs.Entity;
import com.ecs.core.pool.PoolItem;

public class StateComponent extends PoolItem {
	public int amount;
	public int level;
	
	public Entity source;
	public int param;
	public int itemId, value;

	@Override
	protected void reset() {
		this.amount = 0;
		this.level = 0;
	}
}
