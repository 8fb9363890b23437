package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.Entity;
import com.ecs.systems.IntervalEntitySystem;
import com.badlogic.gdx.math.MathUtils;
import com.privodex.game.fishdefense.component.CooldownComponent;
import com.privodex.game.fishdefense.effect.BattleEffects;
import com.privodex.game.fishdefense.factory.ComponentMappers;

public class AttackSystem extends IntervalEntitySystem {

	@SuppressWarnings("unchecked")
	public AttackSystem() {
		// Runs every 0.1 seconds, so cooldown time advances in steps of 0.1.
		super(Aspect.all(CooldownComponent.class), 0.1f);
	}

	DispatchEventSystem des;
	
	@Override
	protected void initialize() {
		super.initialize();
	
		des = world.getSystem(DispatchEventSystem.class);
	}

	@Override
	protected void process(Entity e) {
		CooldownComponent cooldown = ComponentMappers.cooldown.get(e);
		// A paused cooldown neither advances nor fires.
		if (!cooldown.paused) {
			cooldown.elapsed += getInterval();
			if (cooldown.elapsed >= cooldown.cooldown) {
				// Overshoot is dropped. The next cooldown is maxCooldown plus or minus randomRange,
				// e.g. maxCooldown 2 and range 0.5 give 1.5 to 2.5.
				cooldown.elapsed = 0;
				cooldown.cooldown = cooldown.maxCooldown + (cooldown.randomRange != 0 ? MathUtils.random(-cooldown.randomRange,
						cooldown.randomRange) : 0);
				BattleEffects.fireAttack(world, e, cooldown);
			}
		}
	}
}
