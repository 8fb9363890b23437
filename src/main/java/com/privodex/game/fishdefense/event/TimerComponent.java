/*
 * Pooled event whose delay DamageHandler uses as the damage amount and whose active flag it uses
 * as isCrit; reset clears both flags and both entity references.
 */
package com.privodex.game.fishdefense.event;

import com.ecs.Entity;
import com.ecs.core.pool.PoolItem;

public class TimerComponent extends PoolItem {
	public float delay;
	public boolean active;
	public Entity target;
	public Entity source;
	public boolean pierce;
	

	@Override
	protected void reset() {
		this.active = false;
		this.pierce = false;
		this.source = null;
		this.target = null;
	}

}
