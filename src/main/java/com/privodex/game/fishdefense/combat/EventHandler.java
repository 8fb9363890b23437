/*
 * Handler contract: setWorld must bind the engine before process handles pooled events.
 */
package com.privodex.game.fishdefense.combat;

import com.ecs.Engine;
import com.ecs.core.pool.PoolItem;

public interface EventHandler<T extends PoolItem> {
	
	public void setWorld(Engine world);

	public void process(T comp, Engine world);
}
