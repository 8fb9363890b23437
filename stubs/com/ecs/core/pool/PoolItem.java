// Stands in for the game's entity-component-system library, written from its callers.
package com.ecs.core.pool;

import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.ReflectionPool;

/**
 * The base of pooled events. Events are obtained from and freed to libGDX's Pools; the pool of
 * each event class is one that calls reset() on the events freed to it.
 */
public abstract class PoolItem {

	protected PoolItem() {
		install(getClass());
	}

	/** The first event of a class made by a plain pool puts a resetting pool in its place. */
	private static <T extends PoolItem> void install(Class<T> type) {
		if (!(Pools.get(type) instanceof ItemPool)) {
			Pools.set(type, new ItemPool<T>(type));
		}
	}

	protected abstract void reset();

	private static class ItemPool<T extends PoolItem> extends ReflectionPool<T> {
		ItemPool(Class<T> type) {
			super(type);
		}

		@Override
		protected void reset(T item) {
			item.reset();
		}
	}
}
