/*
 * Pooled pair of source and target entities; reset clears both references.
 */
package com.privodex.game.fishdefense.event;

import com.ecs.Entity;
import com.ecs.core.pool.PoolItem;

public class PairComponent extends PoolItem {
	public Entity source;
	public Entity target;
	
	@Override
	protected void reset() {
		source = null;
		target = null;
	}

}
