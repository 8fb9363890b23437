/*
 * Applies a timed buff held in an entity's SpawnComponent and takes it away when its time runs
 * out. inserted attaches a decorator entity to the buffed entity's ClickableComponent under the
 * effect's decorator key. process adds world.a to spawn.elapsed on each call and applies the buff
 * to stats, drops, movement or fish bonuses according to buffType. Once elapsed reaches remaining,
 * onRemove takes the decorator key back out and the spawn is dropped from the entity.
 */
package com.privodex.game.fishdefense.system.edu;

import com.ecs.Aspect;
import com.ecs.systems.EntitySystem;
import com.ecs.Entity;
import com.privodex.game.fishdefense.component.ClickableComponent;
import com.privodex.game.fishdefense.component.FishComponent;
import com.privodex.game.fishdefense.component.SpawnComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.model.EffectConfig;

public class TankFishBuffSystem extends EntitySystem {

	public TankFishBuffSystem() {
		super(Aspect.c(SpawnComponent.class));
	}

	/**
	 * Undoes the registration made in inserted, using the same spawn.effect.decorator key so the
	 * two stay matched.
	 */
	private void onRemove(Entity entity) {
		SpawnComponent spawn = ComponentMappers.spawns.a(entity);
		ClickableComponent clickable = ComponentMappers.clickables.a(entity);
		clickable.remove(spawn.effect.decorator);
	}
	
	@Override
	protected void inserted(Entity e) {
		EffectConfig config = ComponentMappers.spawns.a(e).effect;
		ClickableComponent clickable = ComponentMappers.clickables.a(e);
		
		// A decorator already stored under this key is reused, so a repeated buff of the same kind
		// does not stack a second decorator.
		if (!clickable.contains(config.decorator)) {
			SpriteComponent sprite = ComponentMappers.sprites.a(e);
			// The decorator is square and 20 larger than the sprite's longer side: a 60 by 40
			// sprite gets an 80 by 80 decorator.
			int register = Math.max(sprite.width, sprite.height) + 20;
			Entity eatable = EntityFactory.createDecorator(world, config.decorator, e, register, register);
			clickable.put(config.decorator, eatable);
			eatable.d();
		}
	}
	
	@Override
	protected void process(Entity e) {
		SpawnComponent spawn = ComponentMappers.spawns.a(e);
		spawn.elapsed += world.a;		
		int i = 0;
		
		// Types 2, 3, 7, 8 and 9 scale boostRate by world.a before adding it to stats, while types
		// 3 and 5 add paramFloat1 to speed unscaled, once per call. Any other buffType changes
		// nothing but still counts down.
		switch (spawn.effect.buffType) {
		case 2:
			ComponentMappers.stats.a(e).amount += (spawn.effect.boostRate * world.a);
			break;
		
		case 1:			
			ComponentMappers.dropables.a(e).amount += (spawn.effect.boostRate * world.a);
			break;
			
		case 5:
			// Type 5 changes every entity in ComponentMappers.entities, not only the buffed one,
			// and uses the i declared before the switch as its counter.
			for (com.ecs.utils.EntityArray<Entity> battle = ComponentMappers.entities; i < battle.b(); i++) {
				Entity fish = battle.a(i);
				ComponentMappers.movements.a(fish).speed += spawn.effect.paramFloat1;
			}
			break;
			
		case 3:
			ComponentMappers.stats.a(e).amount += (spawn.effect.boostRate * world.a);
			ComponentMappers.movements.a(e).speed += spawn.effect.paramFloat1;
			break;
			
		case 7:
			ComponentMappers.stats.a(e).amount += (spawn.effect.boostRate * world.a);
			FishComponent fish = ComponentMappers.fishes.a(e);
			fish.bonusB += spawn.effect.param1;
			fish.bonusC += spawn.effect.paramFloat1;
			break;
		
		case 8:
			ComponentMappers.stats.a(e).amount += (spawn.effect.boostRate * world.a);
			FishComponent fish2 = ComponentMappers.fishes.a(e);
			fish2.bonusA += spawn.effect.param1;
			fish2.bonusB += (int) spawn.effect.paramFloat1;
			break;
		
		case 9:
			ComponentMappers.stats.a(e).amount += (spawn.effect.boostRate * world.a);
			com.ecs.utils.EntityArray<Entity> battle = ComponentMappers.entities;
			for (int j = 0; j < battle.b(); j++) {
				Entity otherFish = battle.a(j);
				FishComponent tfish = ComponentMappers.fishes.a(otherFish);
				// Each entity's bonusD grows by its own config.damage times paramFloat1: damage 20
				// with paramFloat1 0.5 adds 10 per call.
				tfish.bonusD += tfish.config.damage * spawn.effect.paramFloat1;
			}
			break;
		}
		
		// The check comes after the buff step, so the final call still applies the buff before the
		// spawn is removed.
		if (spawn.elapsed >= spawn.remaining) {
			onRemove(e);
			e.b(spawn).e();
		}
	}

}
