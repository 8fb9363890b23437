/*
 * Pooled typed event: create takes an instance from the libGDX pool and sets its type, obtain
 * makes the same call, and reset returns every field to its default.
 */
package com.privodex.game.fishdefense.event;

import com.ecs.core.pool.PoolItem;
import com.badlogic.gdx.utils.Pools;

public class GameEvent extends PoolItem {
	public int type = 0;
	public Object entity;
	public Object payload;
	
	public int level;
	public int count;
	public float scale;
	
	public static GameEvent create(int type) {
		GameEvent result = Pools.obtain(GameEvent.class);
		result.type = type;
		return result;
	}

	public static GameEvent obtain(int type) {
		return create(type);
	}

	@Override protected void reset() {
		this.entity = null;
		this.payload = null;
		this.level = 0;
		this.count = 0;
		this.scale = 0;
		this.type = 0;
	}
}
