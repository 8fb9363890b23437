/*
 * Runs every 10 seconds over fish entities and dispatches on their kind; only kind 1 is handled.
 * For those, the counts are rebuilt from scratch on each pass, so nothing accumulates across
 * passes. The result is serialized through GameHelper's Json.
 */
package com.privodex.game.fishdefense.system.edu;

import com.ecs.Aspect;
import com.ecs.Entity;
import com.ecs.systems.IntervalEntitySystem;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntIntMap;
import com.privodex.game.fishdefense.component.FishComponent;
import com.privodex.game.fishdefense.component.IntListComponent;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.component.KindComponent;

/**
 * Every 10 s, kind 1 fish store counts of their int list values in state.attachment.
 */
public class PersistDataSystem extends IntervalEntitySystem {// Save data 10 seconds/time

	public PersistDataSystem() {
		super(Aspect.b(KindComponent.class, FishComponent.class), 10);
	}
	
	private void handlePersistCollectCoins(Entity en)
	{
		FishComponent fish = ComponentMappers.fish.get(en);
		IntListComponent comp = ComponentMappers.intList.getSafe(en);
		if (comp != null)
		{
			IntArray values = comp.items;
			IntIntMap map = new IntIntMap();
			for (int i = 0, len = values.size; i < len; i++) {
				int key = values.get(i);
				// Counting example: items 5, 5, 7 give the map 5 to 2 and 7 to 1.
				map.put(key, map.get(key, 0) + 1);
			}
			if (map.size > 0) {
				fish.state.attachment = GameHelper.getJson().toJson(map);
				return;
			}
			// An empty list clears attachment. Without an IntListComponent, it is left unchanged.
			fish.state.attachment = null;
		}
	}
	
	@Override
	protected void process(Entity en) {
		KindComponent kind = ComponentMappers.kind.get(en);
		switch (kind.kind) {
		case 1:{
			handlePersistCollectCoins(en);
			break;
		}
		}
	}
}
