/*
 * Turns a chain-attack entity into a series of hits. One event of type 1006 is sent on insertion
 * and another each time the timer passes the interval, with the count rising each time. The entity
 * is deleted once the count reaches max.
 */
package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.systems.EntitySystem;
import com.ecs.Entity;
import com.privodex.game.fishdefense.component.ChainAttack;
import com.privodex.game.fishdefense.event.GameEvent;
import com.privodex.game.fishdefense.factory.ComponentMappers;

public class ChainAttackSystem extends EntitySystem {

	public ChainAttackSystem() {
		super(Aspect.all(ChainAttack.class));
	}

	DispatchEventSystem des;

	@Override
	protected void initialize() {
		super.initialize();
		des = world.getSystem(DispatchEventSystem.class);
	}

	@Override
	protected void inserted(Entity e) {
		super.inserted(e);
		ChainAttack chain = ComponentMappers.chainAttack.get(e);
		chain.count++;

		GameEvent damage = GameEvent.create(1006);
		damage.entity = chain;
		des.sendEvent(damage);
	}

	@Override
	protected void process(Entity e) {
		ChainAttack chain = ComponentMappers.chainAttack.get(e);
		if (chain.count < chain.max) {
			chain.timer += world.delta;
			// Overshoot carries over, so interval 0.3 and timer 0.35 leave 0.05 and the next hit
			// comes 0.25 s later; with max 3, the insertion hit plus two timed hits end the chain.
			if (chain.timer > chain.interval) {
				chain.timer -= chain.interval;
				chain.count++;

				GameEvent damage = GameEvent.create(1006);
				damage.entity = chain;
				des.sendEvent(damage);

				if (chain.count >= chain.max) {
					e.delete();
				}
			}
		} else {
			e.delete();
		}
	}

}
