/*
 * Pooled action event handled by ProtectorHandler and built by two factories: obtainBasic sets
 * eventType 2, and obtainWithAmount sets eventType 3 and copies the buff's type into amount. reset
 * clears only the entity and target references.
 */
package com.privodex.game.fishdefense.event;

import com.ecs.Entity;
import com.ecs.core.pool.PoolItem;
import com.badlogic.gdx.utils.Pools;
import com.privodex.game.fishdefense.component.Buff;
import com.privodex.game.fishdefense.component.EffectPoolComponent;

public class ActionEvent extends PoolItem {
	public int eventType;
	public Entity entity;
	public Buff info;
	
	public EffectPoolComponent target;
	
	public int amount;
	
	public static ActionEvent obtainBasic(Entity entity, Buff info) {
		ActionEvent result = Pools.obtain(ActionEvent.class);
		result.eventType = 2;
		result.entity = entity;
		result.info = info;
		return result;
	}
	
	public static ActionEvent obtainWithAmount(Entity entity, Buff info) {
		ActionEvent result = Pools.obtain(ActionEvent.class);
		result.eventType = 3;
		result.entity = entity;
		// info must be non-null here because its type is read.
		result.amount = info.type;
		result.info = info;
		return result;
	}

	@Override protected void reset() {
		this.entity = null;
		this.target = null;
	}

}
