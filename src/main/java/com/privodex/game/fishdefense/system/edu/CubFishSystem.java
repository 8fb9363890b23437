package com.privodex.game.fishdefense.system.edu;

import com.ecs.Aspect;
import com.ecs.Entity;
import com.ecs.systems.EntitySystem;
import com.badlogic.gdx.math.MathUtils;
import com.privodex.game.fishdefense.component.SkillComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.effect.EffectDispatcher;
import com.privodex.game.fishdefense.factory.ComponentMappers;

public class CubFishSystem extends EntitySystem {
	private static final float SHINE_HINT = 8;	
	
	private void updateSkillCD(Entity entity, SkillComponent skillCP) {
		// A dropInterval of -1 disables the periodic skill.
		if (skillCP.config.dropInterval == -1) return;// No cd
		
		skillCP.elapsed += world.delta;
		
		if (skillCP.elapsed >= skillCP.nextCooldown) {
			EffectDispatcher.apply(world, entity, skillCP);
			skillCP.elapsed = 0;
			// The next cooldown is cooldown plus or minus cooldownOffset. For example, 10 with 2
			// gives 8 to 12.
			skillCP.nextCooldown = skillCP.nextCooldown = skillCP.config.cooldown + MathUtils.random(-skillCP.config.cooldownOffset, skillCP.config.cooldownOffset);
		}
	}

	@SuppressWarnings("unchecked")
	public CubFishSystem() {
		super(Aspect.c(SkillComponent.class));
	}

	@Override
	protected void process(Entity entity) {
		SkillComponent skillCP = ComponentMappers.skill.get(entity);
		skillCP.cooldownTimer += world.delta;
		
		// config.hp acts as the lifetime in seconds, and value is the fraction of it used so far.
		float value = skillCP.cooldownTimer / skillCP.config.hp;// Lifetime progress
		
		/* => Update stuff duration */
		updateSkillCD(entity, skillCP);

		/* Warning effect at some time in lifetime */		
		if (skillCP.cooldownTimer + SHINE_HINT > skillCP.config.hp) {
			SpriteComponent spriteCP = ComponentMappers.sprite.get(entity);						
			spriteCP.alpha = 0.1f + 0.9f * Math.abs(MathUtils.sin((skillCP.config.hp - skillCP.cooldownTimer) / 2.0f * MathUtils.PI));// Sin for a little bit better style.
		}
		
		if (value > 1.0f) {// Death
			entity.f();
		}
	}

}
