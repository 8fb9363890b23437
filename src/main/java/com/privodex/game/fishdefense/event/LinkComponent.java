/*
 * Pooled link from source to target carrying a float value; reset clears only payload and value.
 */
package com.privodex.game.fishdefense.event;

import com.ecs.Entity;
import com.ecs.core.pool.PoolItem;

public class LinkComponent extends PoolItem {
	public Entity source;
	public Entity target;
	public int slot;
	public Object payload;
	public float value;
	public int type, kind;
	
	@Override
	protected void reset() {
		this.payload = null;
		this.value = 0;
	}

}
