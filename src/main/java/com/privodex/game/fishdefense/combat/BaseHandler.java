/*
 * Base for event handlers: setWorld stores the engine in both world and engine for subclasses to
 * use.
 */
package com.privodex.game.fishdefense.combat;

import com.ecs.Engine;
import com.ecs.core.pool.PoolItem;

public abstract class BaseHandler<T extends PoolItem> implements EventHandler<T> {
	protected Engine world;
	protected Engine engine;
	
	@Override
	public void setWorld(Engine world) {
		this.world = world;
		this.engine = world;
	}

	
}
