/*
 * Advances every buff in each entity's effect pool by the world delta. Each time a buff's tick
 * interval elapses, it sends a periodic event through the dispatch system. Once a buff's elapsed
 * time reaches its duration, it sends a final event and removes the buff. Removals are collected
 * first and applied after the loop, so the buff map is not modified while its values are iterated.
 */
package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.systems.EntitySystem;
import com.ecs.Entity;
import com.badlogic.gdx.utils.Array;
import com.privodex.game.fishdefense.component.Buff;
import com.privodex.game.fishdefense.component.EffectPoolComponent;
import com.privodex.game.fishdefense.event.ActionEvent;
import com.privodex.game.fishdefense.factory.ComponentMappers;

public class BuffContainerSystem extends EntitySystem {

	DispatchEventSystem des;

	public BuffContainerSystem() {
		super(Aspect.all(EffectPoolComponent.class));
	}

	/**
	 * This scratch list is shared across entities and is cleared at the end of each process call,
	 * so no buff carries over from one entity to the next.
	 */
	Array<Buff> pendingRemoved = new Array<Buff>();

	@Override
	protected void initialize() {
		super.initialize();
		des = world.getSystem(DispatchEventSystem.class);
	}

	private void updateBuffState(Entity target, Buff buff) {
		int id = buff.id;
	}

	@Override
	protected void process(Entity entity) {
		EffectPoolComponent pooling = ComponentMappers.effectPool.get(entity);

		float delta = world.delta;
		for (Buff buff : pooling.buffs.values()) {
			/*
			 * update buff state
			 */
			buff.update(delta);
			updateBuffState(entity, buff);

			// A tick interval of 0 disables ticking, and at most one tick fires per frame; with
			// interval 1 and tickElapsed 2.5, one fires and 1.5 remains for the next frame.
			if (buff.tickInterval != 0 && buff.tickElapsed >= buff.tickInterval) {
				buff.tickElapsed -= buff.tickInterval;
				ActionEvent actionEvent = ActionEvent.obtainBasic(entity, buff);
				des.sendEvent(actionEvent);
			}
			if (buff.elapsed >= buff.duration) {
				/*
				 * schedule removed this buff
				 */
				ActionEvent actionEvent = ActionEvent.obtainWithAmount(entity, buff);
				des.sendEvent(actionEvent);
				pendingRemoved.add(buff);
			}
		}

		if (pendingRemoved.size > 0) {
			int m = pendingRemoved.size;
			for (int i = 0; i < m; i++) {
				pooling.buffs.remove(pendingRemoved.get(i).id);
			}
			pendingRemoved.clear();
		}
	}

}
