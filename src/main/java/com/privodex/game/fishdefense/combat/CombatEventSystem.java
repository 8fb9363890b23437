/*
 * Routes each contact pair handed to process, a source entity and a target entity, to one handler
 * chosen by mapper checks on the two entities: item pickups, fish-on-fish and missile hits, pet
 * bites, chomps and bleeds. Handlers report outcomes as events sent through the
 * DispatchEventSystem: LinkComponent damage events tagged with a slot, TimerComponent bleed
 * events, StateComponent pickup events and numbered GameEvents. They also edit components of both
 * entities directly, such as movement, health, fish stats and protector decorators. The handlers
 * rely on the systems and services that setWorld caches, so setWorld has to run before process.
 * Many hit effects and sounds are skipped while the sprite render system reports itself disabled.
 */
package com.privodex.game.fishdefense.combat;

import com.badlogic.gdx.math.MathUtils;
import com.privodex.game.fishdefense.behavior.StateFactory;
import com.privodex.game.fishdefense.component.BounceComponent;
import com.privodex.game.fishdefense.component.BoundsComponent;
import com.privodex.game.fishdefense.component.CapacityComponent;
import com.privodex.game.fishdefense.component.ClickableComponent;
import com.privodex.game.fishdefense.component.IntListComponent;
import com.privodex.game.fishdefense.component.DecoratorData;
import com.privodex.game.fishdefense.component.DropComponent;
import com.privodex.game.fishdefense.component.FishComponent;
import com.privodex.game.fishdefense.component.HealthBarComponent;
import com.privodex.game.fishdefense.component.HealthComponent;
import com.privodex.game.fishdefense.component.MissileComponent;
import com.privodex.game.fishdefense.component.MovementComponent;
import com.privodex.game.fishdefense.component.NamesComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.Pet;
import com.privodex.game.fishdefense.component.ProtectorComponent;
import com.privodex.game.fishdefense.component.ScaleComponent;
import com.privodex.game.fishdefense.component.ShieldComponent;
import com.privodex.game.fishdefense.component.SkillComponent;
import com.privodex.game.fishdefense.component.SpawnComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.TagComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.event.GameEvent;
import com.privodex.game.fishdefense.event.LinkComponent;
import com.privodex.game.fishdefense.event.PairComponent;
import com.privodex.game.fishdefense.event.StateComponent;
import com.privodex.game.fishdefense.event.TimerComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.animation.AnimationSource;
import com.privodex.game.fishdefense.model.EffectConfig;
import com.privodex.game.fishdefense.model.FloatingText;
import com.privodex.game.fishdefense.model.ItemInfo;
import com.privodex.game.fishdefense.model.ProtectorConfig;
import com.privodex.game.fishdefense.model.TankSpellBonus;
import com.privodex.game.fishdefense.model.TowerInfo;
import com.privodex.game.fishdefense.effect.EffectType;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;
import com.privodex.game.fishdefense.system.DispatchEventSystem;
import com.privodex.game.fishdefense.system.SpriteRenderSystem;
import com.core.app.service.ServiceLocator;

/**
 * Handles combat interactions between entities, such as missile/fish impacts or fish collecting
 * items.
 */
public class CombatEventSystem extends BaseHandler<PairComponent> {
	/**
	 * Cached in setWorld; the hit handlers send their LinkComponent, TimerComponent and GameEvent
	 * outcomes through it.
	 */
	DispatchEventSystem dispatchEventSystem;
	/**
	 * Only isDisabled() is used; when it returns true, several handlers skip hit effects and
	 * sounds but still send their damage events.
	 */
	SpriteRenderSystem spriteRenderSystem;
	/**
	 * Named world but holds the Profile service; it supplies the item table, fish buff data, the
	 * bonus counter stats and onRewardEvent.
	 */
	Profile world;
	/**
	 * Cached SoundManager used by some handlers; others fetch SoundManager from the ServiceLocator
	 * on each call instead.
	 */
	SoundManager soundPlayer;

	/**
	 * Reached from process when the target passes the drops check and the source fails the
	 * collector and dropable checks but passes the fishes check. It freezes the fish, plays its
	 * action animation if one is named, and reports the caught drop as a StateComponent event.
	 */
	private void handleFishCaught(com.ecs.Entity fish, com.ecs.Entity projectile) {
		DropComponent itemComponent = ComponentMappers.drops.a(projectile);

		// Stop current movement.
		MovementComponent moveComponent = ComponentMappers.movements.a(fish);
		moveComponent.stop();

		projectile.f();

		// Play the fish's action animation.
		NamesComponent names = ComponentMappers.names.a(fish);
		if (names.actionAnimation != null) {
			AnimationSource animationSource =
					ServiceLocator.getInstance().get(AnimationAtlas.class).get(names.actionAnimation);

			ComponentMappers.states.a(fish)
					.setState(StateFactory.createStateWithTarget(animationSource, 0.95F));
		}

		// send event to indicate caught fish
		StateComponent stateComponent = this.engine.d(StateComponent.class);
		stateComponent.source = projectile;
		stateComponent.param = itemComponent.itemId;
		stateComponent.amount = itemComponent.amount;
		// level receives the drop's value field, not a level; the same four-field copy is repeated
		// in handleFishEaten and in tasks 1 and 2 of handleItemCollect.
		stateComponent.level = itemComponent.value;
		engine.b(DispatchEventSystem.class).sendEvent(stateComponent);
	}

	/**
	 * Reached when a missile hits a fish that holds a weapon. Unlike handleAttack there is no roll
	 * and no protector reduction, and the sound is played even while rendering is disabled.
	 */
	private void handleSealingHit(com.ecs.Entity projectile, com.ecs.Entity enemy) {
		MissileComponent missile = ComponentMappers.missiles.a(projectile);
		OffsetComponent offset = ComponentMappers.offsets.a(enemy);
		projectile.f();

		// handle effect
		String eff = missile.config.hitEffect;

		// Damage type 4 requires missile.data to hold a Float, which becomes the float argument of
		// the sealing-net decorator state; any other data type fails the cast.
		if (missile.config.damageType == 4) {
			ComponentMappers.states.a(enemy).setState(StateFactory.createDecoratorState(
					DecoratorData.SEALING_NET,
					((Float) missile.data).floatValue()));
		}

		if (eff != null) {
			// EffectType.valueOf throws IllegalArgumentException if hitEffect does not exactly
			// name an EffectType constant.
			EntityFactory.spawnEffect(engine, offset.x, offset.y, EffectType.valueOf(eff));
		}
		soundPlayer.play(missile.config.hitSfx);

		// send event to indicate outcome
		LinkComponent combatComponent = this.engine.d(LinkComponent.class);
		combatComponent.source = projectile;
		combatComponent.target = enemy;
		// Slot 3 marks missile damage; handleAttack also uses 3, handleDefenderHit and
		// handleBowlerHit use 2, and handleMeleeHit uses 1.
		combatComponent.slot = 3;
		// The full missile damage is reported unchanged.
		combatComponent.value = missile.damage;
		this.dispatchEventSystem.sendEvent(combatComponent);
	}

	/**
	 * A missile hitting a regular fish. Behaviour depends on missile.config.damageType, and types not
	 * listed below do nothing.
	 */
	private void handleAttack(com.ecs.Entity missileEntity, com.ecs.Entity enemy) {
		MissileComponent missile = ComponentMappers.missiles.a(missileEntity);
		OffsetComponent offset = ComponentMappers.offsets.a(enemy);
		missileEntity.f();

		// handle effect
		String eff = missile.config.hitEffect;
		switch (missile.config.damageType) {
			case 0:
			case 1:
				// The rolled value is subtracted from the damage, and any positive roll also adds
				// the shield buff in place of the hit effect.
				float shield = GameHelper.rollDropRate();

				VectorComponent vectorComponent = ComponentMappers.vectors.a(missileEntity);
				// Angle of the missile's velocity in degrees, passed to applyProtectorDamage; for
				// example vx 0 and vy 5 give atan2(5, 0) = π/2, which is 90 degrees.
				float reachAngle = MathUtils.atan2(vectorComponent.vy, vectorComponent.vx)
						* MathUtils.radiansToDegrees;

				// For example damage 10 and a roll of 3 give 7 before any protector reduction.
				float dmg = missile.damage - shield;

				dmg = GameHelper.applyProtectorDamage(engine, enemy, reachAngle, dmg);

				if (shield > 0.0F) {
					GameHelper.addShieldBuff(engine, enemy);
				} else if (!spriteRenderSystem.isDisabled() && eff != null) {
					EntityFactory.spawnEffect(engine, offset.x, offset.y, EffectType.valueOf(eff));
				}
				soundPlayer.play(missile.config.hitSfx);

				// send event to indicate outcome
				LinkComponent combatComponent = this.engine.d(LinkComponent.class);
				combatComponent.source = missileEntity;
				combatComponent.target = enemy;
				combatComponent.slot = 3;
				// Clamped at zero, so a roll larger than the damage, such as 2 - 5 = -3, is
				// reported as 0.
				combatComponent.value = Math.max(0.0F, dmg);
				this.dispatchEventSystem.sendEvent(combatComponent);
				break;

			// Damage type 5 puts a protector decorator on the target fish. If the clickables
			// lookup yields null, a ClickableComponent from the engine is added first, so that the
			// decorator can be stored and found again by a later protector missile.
			case 5: {
				ClickableComponent clickable = ComponentMappers.clickables.b(enemy);

				if (clickable == null) {
					clickable = this.engine.e(ClickableComponent.class);
					enemy.a(clickable).e();
				}

				// Damage type 5 requires missile.data to be a ProtectorConfig.
				ProtectorConfig pc = (ProtectorConfig) missile.data;
				float defense = pc.defense;
				float armor = pc.armor;

				AnimationAtlas animAtlas = ServiceLocator.getInstance().get(AnimationAtlas.class);
				AnimationSource animationSource;

				// Level 2 picks the yellow animation and level 3 the red one; any other level,
				// including 0 or 1, gets the plain one.
				if (pc.level == 2) {
					animationSource = animAtlas.get("protective_yellow");
				} else if (pc.level == 3) {
					animationSource = animAtlas.get("protective_red");
				} else {
					animationSource = animAtlas.get("protective");
				}

				com.ecs.Entity protector = clickable.getDecorator(DecoratorData.PROTECTOR);

				// When a protector already exists, each stat keeps the stronger of the old and new
				// values. For example an old defense of 5 and a new one of 3 stays 5. Capacity is
				// reset to 100 on every reapplication.
				if (protector != null) {
					ProtectorComponent protectorComponent = ComponentMappers.protectors
							.a(protector);

					// The int cast truncates, so a config defense of 7.8 is stored as 7.
					protectorComponent.defense = (int) Math.max(protectorComponent.defense, defense);
					protectorComponent.armor = Math.max(protectorComponent.armor, armor);

					CapacityComponent cap = ComponentMappers.capacities.a(protector);
					// The missile-on-fish path sets capacity 100, while handleProtectorHit sets
					// 200 and also adds a TagComponent.
					cap.capacity = 100.0F;
				} else {
					SpriteComponent sprite = ComponentMappers.sprites.a(enemy);
					// The decorator is a square 40 pixels larger than the fish's larger side; for
					// example a 60x40 sprite gives 100x100.
					int size = Math.max(sprite.width, sprite.height) + 40;
					protector = EntityFactory.spawnDecorator(engine, DecoratorData.PROTECTOR, enemy,
							size, size);

					CapacityComponent cap = this.engine.e(CapacityComponent.class);
					cap.capacity = 100.0F;
					protector.a(cap);

					ProtectorComponent protectorComponent = this.engine.e(ProtectorComponent.class);
					protectorComponent.defense = (int) defense;
					protectorComponent.armor = armor;
					protector.a(protectorComponent);

					protector.d();

					clickable.putDecorator(DecoratorData.PROTECTOR, protector);
				}

				// set animation
				ComponentMappers.animations.a(protector).setAnimation(animationSource);
			}
			break;

			// Types 6 and 7 differ only in the second argument of the buff lookup, 1 versus 2.
			// Both look the buff up by the fish's category and attach a SpawnComponent whose
			// remaining time starts at the buff's duration.
			case 6: {
				FishComponent fishComponent = ComponentMappers.fishes.a(enemy);
				EffectConfig effConf = world.eduFishBuffData
						.find(fishComponent.stats.category, 1);

				SpawnComponent component = this.engine.e(SpawnComponent.class);
				component.effect = effConf;
				component.remaining = effConf.duration;
				enemy.a(component).e();

				soundPlayer.play(missile.config.hitSfx);
				// Event 3017 carries the chosen EffectConfig so listeners can show it; no damage
				// event is sent for these types.
				GameHelper.dispatchEvent(3017, effConf);
			}
			break;

			case 7: {
				FishComponent fishComponent = ComponentMappers.fishes.a(enemy);
				EffectConfig effConf = world.eduFishBuffData
						.find(fishComponent.stats.category, 2);

				SpawnComponent component = this.engine.e(SpawnComponent.class);
				component.effect = effConf;
				component.remaining = effConf.duration;
				enemy.a(component).e();

				soundPlayer.play(missile.config.hitSfx);
				GameHelper.dispatchEvent(3017, effConf);
			}
			break;

			case 8: {
				soundPlayer.play(missile.config.hitSfx);
				// Damage type 8 heals instead of damaging, and missile.data must be an Integer
				// amount.
				int effectAmount = (Integer) missile.data;

				FishComponent fishComponent = ComponentMappers.fishes.a(enemy);
				HealthComponent health = ComponentMappers.healths.a(enemy);
				HealthBarComponent healthBar = ComponentMappers.healthBars.a(enemy);

				// Healing is capped at the definition's hp; for example a definition hp of 100, a
				// current hp of 80 and an amount of 30 give min(100, 110) = 100.
				fishComponent.stats.hp = Math
						.min(fishComponent.definition.hp, effectAmount + fishComponent.stats.hp);

				// HealthComponent and health bar are both overwritten from the fish stats so the
				// three stay equal, and the bar is given a visibleTime of 4 with the first palette
				// colour.
				healthBar.value = health.hp = fishComponent.stats.hp;
				healthBar.max = health.maxHp = fishComponent.definition.hp;
				healthBar.visibleTime = 4.0F;
				healthBar.color = HealthBarComponent.palette[0];
			}
			break;

			default:
				break;
		}
	}

	/**
	 * Reached when a source with a FishComponent that has non-null stats touches a fish that holds
	 * a weapon. The source's attack is scaled by its own health ratio before being reported in
	 * slot 2.
	 */
	private void handleDefenderHit(com.ecs.Entity attacking, com.ecs.Entity defending) {
		FishComponent fishComponent = ComponentMappers.fishes.a(attacking);
		HealthComponent health = ComponentMappers.healths.a(attacking);

		// send event to indicate outcome
		float ratio = health.ratio();
		LinkComponent combatComponent = this.engine.d(LinkComponent.class);
		// Half of the base damage is fixed and the other half scales with the ratio. For damage 20
		// and ratio 0.5 this gives 10 + 5 = 15, plus bonusAttack. A ratio of 0 still yields half
		// damage.
		float drop = fishComponent.definition.damage * 0.5f;
		float attackRate = ratio * fishComponent.definition.damage * 0.5f + drop;
		float netAttackRate = fishComponent.bonusAttack + attackRate;
		combatComponent.source = attacking;
		combatComponent.target = defending;
		combatComponent.slot = 2;
		combatComponent.value = netAttackRate;
		this.dispatchEventSystem.sendEvent(combatComponent);

		// handle effect
		OffsetComponent offset = ComponentMappers.offsets.a(defending);
		if (!spriteRenderSystem.isDisabled()) {
			EntityFactory.spawnEffect(engine, offset.x, offset.y, EffectType.HIT1);
			ServiceLocator.getInstance().get(SoundManager.class).play("sfx_defender_hit.wav");
		}

		// display hit animation
		NamesComponent names = ComponentMappers.names.a(attacking);
		if (names != null && names.actionAnimation != null) {
			AnimationSource animationSource =
					ServiceLocator.getInstance().get(AnimationAtlas.class).get(names.actionAnimation);

			ComponentMappers.states.a(attacking)
					.setState(StateFactory.createStateWithTarget(animationSource, 0.9F));
		}

		// stop movement
		MovementComponent moveComponent = ComponentMappers.movements.a(attacking);
		// The attacker is both halted and stopped, whereas handleMeleeHit only stops.
		moveComponent.setHalted(true);
		moveComponent.stop();
	}

	/**
	 * Reached when a source that passes the skills check hits a fish that holds a weapon. The
	 * skill's damage is reported in slot 2 unchanged. The effect, action-animation and halt steps
	 * are the same ones handleDefenderHit applies, run on the missile entity itself.
	 */
	private void handleBowlerHit(com.ecs.Entity missileEntity, com.ecs.Entity enemy) {
		SkillComponent skill = ComponentMappers.skills.a(missileEntity);

		// send event to indicate outcome
		LinkComponent combatComponent = this.engine.d(LinkComponent.class);
		float dmg = skill.skill.damage;
		combatComponent.source = missileEntity;
		combatComponent.target = enemy;
		combatComponent.slot = 2;
		combatComponent.value = dmg;
		this.dispatchEventSystem.sendEvent(combatComponent);

		// handle effect
		OffsetComponent offset = ComponentMappers.offsets.a(enemy);

		if (!spriteRenderSystem.isDisabled()) {
			EntityFactory.spawnEffect(engine, offset.x, offset.y, EffectType.HIT1);
			ServiceLocator.getInstance().get(SoundManager.class).play("sfx_defender_hit.wav");
		}

		// display hit animation
		NamesComponent names = ComponentMappers.names.a(missileEntity);
		if (names != null && names.actionAnimation != null) {
			AnimationSource animationSource =
					ServiceLocator.getInstance().get(AnimationAtlas.class).get(names.actionAnimation);

			ComponentMappers.states.a(missileEntity)
					.setState(StateFactory.createStateWithTarget(animationSource, 0.9F));
		}

		// stop movement
		MovementComponent moveComponent = ComponentMappers.movements.a(missileEntity);
		moveComponent.setHalted(true);
		moveComponent.stop();
	}

	/**
	 * Reached when a fish holding a weapon touches a fish that holds none. It uses the same
	 * roll-then-protector calculation as handleAttack, but starts from the attacker's definition
	 * damage and reports in slot 1.
	 */
	private void handleMeleeHit(com.ecs.Entity attacking, com.ecs.Entity defending) {
		FishComponent fishComponent = ComponentMappers.fishes.a(attacking);
		OffsetComponent offset = ComponentMappers.offsets.a(defending);
		float shield = GameHelper.rollDropRate();

		VectorComponent vectorComponent = ComponentMappers.vectors.a(attacking);
		float reachAngle = MathUtils.atan2(vectorComponent.vy, vectorComponent.vx)
				* MathUtils.radiansToDegrees;

		// For example definition damage 12 and a roll of 4 give 8, which is then reduced by any
		// protector facing the attack angle.
		float dmg = fishComponent.definition.damage - shield;
		dmg = GameHelper.applyProtectorDamage(engine, defending, reachAngle, dmg);

		// handle effects
		if (shield > 0.0F) {
			GameHelper.addShieldBuff(engine, defending);
		} else if (!spriteRenderSystem.isDisabled()) {
			EntityFactory.spawnEffect(engine, offset.x, offset.y, EffectType.HIT1);
		}

		// send event to indicate outcome
		LinkComponent combatComponent = this.engine.d(LinkComponent.class);

		// The reach sound and the hit effect are both skipped while rendering is disabled, but the
		// damage event is sent regardless.
		if (!spriteRenderSystem.isDisabled()) {
			ServiceLocator.getInstance().get(SoundManager.class).play("sfx_hit_reach.ogg");
		}

		combatComponent.source = attacking;
		combatComponent.target = defending;
		combatComponent.slot = 1;
		combatComponent.value = Math.max(0.0F, dmg);
		this.dispatchEventSystem.sendEvent(combatComponent);

		// display reach animation
		NamesComponent names = ComponentMappers.names.a(attacking);
		if (names != null && names.actionAnimation != null) {
			AnimationSource animationSource =
					ServiceLocator.getInstance().get(AnimationAtlas.class).get(names.actionAnimation);

			ComponentMappers.states.a(attacking)
					.setState(StateFactory.createStateWithTarget(animationSource, 0.9F));
		}

		// stop movement
		MovementComponent moveComponent = ComponentMappers.movements.a(attacking);
		moveComponent.stop();
	}

	/**
	 * Reached when the source passes the dropables check but not the collectors check. Eating
	 * mixes the item into the fish's energy and rate stats and may trigger the oversize mutation.
	 */
	private void handleFishEaten(com.ecs.Entity fish, com.ecs.Entity itemEntity) {
		DropComponent itemComponent = ComponentMappers.drops.a(itemEntity);

		MovementComponent moveComponent = ComponentMappers.movements.a(fish);
		FishComponent fishComponent = ComponentMappers.fishes.a(fish);

		itemEntity.f();
		ComponentMappers.tags.b(itemEntity, "dropable");

		// clear the movement.
		moveComponent.stop();

		// get info based on item.
		ItemInfo info = world.items.get(itemComponent.itemId);
		// The charge speed is floored at 0.1 and the new energy at 1, so the divisions that follow
		// never divide by zero or a negative value.
		float nCharge = Math.max(0.1F, info.chargeSpeed);
		float nHealth = Math.max(1.0F, fishComponent.stats.energy + info.nutrition);

		float restElapsedAmount;
		float restModelAmount;

		// A non-zero dropRate blends the old rate and the item's charge speed, weighted by their
		// shares of the new energy. For example energy 30, nutrition 10, chargeSpeed 2 and
		// dropRate 1 give an nHealth of 40, so 30/40*1 = 0.75 plus 2*10/40 = 0.5 makes 1.25. With
		// a dropRate of 0 the rate becomes the charge speed alone.
		if (fishComponent.stats.dropRate != 0.0F) {
			restElapsedAmount = fishComponent.stats.energy / nHealth * fishComponent.stats.dropRate;
			restModelAmount = nCharge * (info.nutrition / nHealth);
		} else {
			restElapsedAmount = nCharge;
			restModelAmount = 0.0F;
		}

		// expRate and dropRate both receive the blended value, so the next meal blends against it.
		fishComponent.stats.expRate = restModelAmount + restElapsedAmount;
		fishComponent.stats.dropRate = fishComponent.stats.expRate;
		fishComponent.stats.energy = nHealth;

		StateComponent stateComponent = this.engine.d(StateComponent.class);
		stateComponent.source = itemEntity;
		stateComponent.param = itemComponent.itemId;
		stateComponent.amount = itemComponent.amount;
		stateComponent.level = itemComponent.value;
		engine.b(DispatchEventSystem.class).sendEvent(stateComponent);

		// play eat animation
		NamesComponent names = ComponentMappers.names.a(fish);
		if (names.eatAnimation != null) {
			AnimationSource animationSource =
					ServiceLocator.getInstance().get(AnimationAtlas.class).get(names.eatAnimation);
			ComponentMappers.states.a(fish)
					.setState(StateFactory.createStateWithTarget(animationSource, 0.95F));
		}

		if (fishComponent.stats.energy > fishComponent.stats.capacity) {
			// overCapacity accumulates across meals. For example energy 130 against capacity 100
			// adds 0.3, which alone reaches the 0.3 threshold. Once it is reached, the sprite is
			// scaled to 1.2 and a type 2 ScaleComponent lasting 3 is attached, unless the
			// scaleTags check on the fish passes.
			fishComponent.stats.overCapacity +=
					(fishComponent.stats.energy - fishComponent.stats.capacity)
							/ fishComponent.stats.capacity;

			// check our threshold.
			if (fishComponent.stats.overCapacity >= 0.3F
					&& !ComponentMappers.scaleTags.c(fish)) {

				SpriteComponent spc = ComponentMappers.sprites.a(fish);
				spc.scaleY = 1.2F;
				spc.scaleX = 1.2F;

				// mutate
				ScaleComponent scaleComponent = this.engine.e(ScaleComponent.class);
				scaleComponent.type = 2;
				scaleComponent.duration = 3.0F;
				fish.a(scaleComponent).e();
			}
		} else {
			// Event 2005 is raised only for meals that leave energy at or under capacity.
			GameEvent event = GameEvent.create(2005);
			event.entity = fish;
			engine.b(DispatchEventSystem.class).sendEvent(event);
		}
		ServiceLocator.getInstance().get(SoundManager.class).play("cached_chomp2.wav");
	}

	/**
	 * Reached when the source passes the collectors check, whatever it also carries. The bonus
	 * counter step runs for every task value, including values that have no case below.
	 */
	private void handleItemCollect(com.ecs.Entity fish, com.ecs.Entity itemEntity) {
		IntListComponent collector = ComponentMappers.collectors.a(fish);
		DropComponent itemComponent = ComponentMappers.drops.a(itemEntity);
		MovementComponent moveComponent = ComponentMappers.movements.a(fish);
		SpawnComponent spawnComponent = ComponentMappers.spawns.b(fish);

		// raise the bonus counter of an active effect and show the new value
		if (spawnComponent != null) {
			// The counter grows by param1 but is capped at the effect's paramFloat1 truncated to
			// int; for example a cap of 10, a counter of 9 and a param1 of 3 give 10, and the text
			// shown is "+10".
			spawnComponent.counter.set(Math.min((int) spawnComponent.effect.paramFloat1,
					spawnComponent.counter.get() + spawnComponent.effect.param1));
			world.stats.bonusCount.set(spawnComponent.counter.get());
			OffsetComponent offset = ComponentMappers.offsets.a(itemEntity);
			GameHelper.dispatchEvent(3013,
					new FloatingText("+" + spawnComponent.counter.get(), offset.x + 30.0F, offset.y));
		}

		switch (collector.task) {
			case 1: {
				// Task 1 stores item ids until items.size reaches capacity. With a capacity of 3,
				// the third pickup makes the size 3, so the 2003 refocus event is skipped and the
				// fish is stopped instead.
				collector.items.add(itemComponent.itemId);

				itemEntity.f();
				ComponentMappers.tags.b(itemEntity, "dropable");

				// clear the movement.
				moveComponent.stop();

				StateComponent stateComponent = this.engine.d(StateComponent.class);
				stateComponent.source = itemEntity;
				stateComponent.param = itemComponent.itemId;
				stateComponent.amount = itemComponent.amount;
				stateComponent.level = itemComponent.value;
				engine.b(DispatchEventSystem.class).sendEvent(stateComponent);

				// update collect animation
				NamesComponent names = ComponentMappers.names.a(fish);
				if (names.eatAnimation != null) {
					AnimationSource animationSource =
							ServiceLocator.getInstance().get(AnimationAtlas.class).get(names.eatAnimation);
					ComponentMappers.states.a(fish)
							.setState(StateFactory.createStateWithTarget(animationSource, 0.95F));
				}

				// if we're not satisfied
				if (collector.items.size < collector.capacity) {
					// refocus
					GameEvent event = GameEvent.create(2003);
					event.entity = fish;
					// count carries the task number, which is 1 in this case.
					event.count = collector.task;
					dispatchEventSystem.sendEvent(event);
				} else {
					// stop it all.
					MovementComponent movementCompent = ComponentMappers.movements.a(fish);
					movementCompent.stop();
				}
				break;
			}
			case 2: {
				itemEntity.f();
				ComponentMappers.tags.b(itemEntity, "dropable");

				// Task 2 hands the drop to the profile's reward handling and raises event 3001.
				// Only item id 1008 also raises 3004.
				world.onRewardEvent(itemComponent);
				if (!spriteRenderSystem.isDisabled()) {
					ServiceLocator.getInstance().get(SoundManager.class).play("point_s.ogg");
				}
				GameHelper.dispatchEvent(3001, null);
				if (itemComponent.itemId == 1008) {
					GameHelper.dispatchEvent(3004, null);
				}

				// clear the movement.
				moveComponent.stop();

				StateComponent stateComponent = this.engine.d(StateComponent.class);
				stateComponent.source = itemEntity;
				stateComponent.param = itemComponent.itemId;
				stateComponent.amount = itemComponent.amount;
				stateComponent.level = itemComponent.value;
				engine.b(DispatchEventSystem.class).sendEvent(stateComponent);

				// Unlike task 1, this 2003 event leaves count unset.
				GameEvent event = GameEvent.create(2003);
				event.entity = fish;
				dispatchEventSystem.sendEvent(event);
				break;
			}
			// Task 3 keeps the item alive and launches it upward at the collector's paramFloat1.
			// The sound is skipped while rendering is disabled.
			case 3: {
				FishComponent fishComponent = ComponentMappers.fishes.a(fish);

				// "spawn" the item fish for movement.
				ComponentMappers.vectors.a(itemEntity).vy = fishComponent.definition.paramFloat1;

				if (!spriteRenderSystem.isDisabled()) {
					ServiceLocator.getInstance().get(SoundManager.class).play("cached_hatch.wav");
				}

				CapacityComponent capacityComponent = ComponentMappers.capacities.b(itemEntity);
				if (capacityComponent != null) {
					// The capacity is only reset when the item already has a CapacityComponent.
					capacityComponent.capacity = 30.0F;
				}

				BoundsComponent boundsComponent = ComponentMappers.bounds.b(itemEntity);
				if (boundsComponent == null) {
					boundsComponent = this.engine.e(BoundsComponent.class);
					itemEntity.a(boundsComponent).e();
				}
				// A missing BoundsComponent is added first so the vertical range can be set; the
				// range runs from -150 up to 80 below TankSpellBonus.bonus4Value.
				boundsComponent.minY = -150.0F;
				boundsComponent.maxY = TankSpellBonus.bonus4Value - 80;
				// The item is marked not collectable.
				itemComponent.setCollectable(false);

				// update hatching animation
				NamesComponent hatchingNames = ComponentMappers.names.a(fish);
				if (hatchingNames.actionAnimation != null) {
					AnimationSource animationSource =
							ServiceLocator.getInstance().get(AnimationAtlas.class).get(hatchingNames.actionAnimation);
					ComponentMappers.states.a(fish)
							.setState(StateFactory.createStateWithTarget(animationSource, 0.95F));
				}

				GameEvent event = GameEvent.create(2003);
				event.entity = fish;
				// Task 3 always sends count 1 with its 2003 event.
				event.count = 1;
				dispatchEventSystem.sendEvent(event);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Reached when the target fails both the drops and fishes checks and the source passes only
	 * the bleedables check. The attacker's shield power becomes the bleed TimerComponent's delay
	 * value.
	 */
	private void handleBloodHit(com.ecs.Entity attacking, com.ecs.Entity defending) {
		ShieldComponent shieldComponent = ComponentMappers.shields.a(attacking);

		// handle effect
		OffsetComponent offset = ComponentMappers.offsets.a(defending);
		HealthComponent health = ComponentMappers.healths.b(defending);
		// The blood effect and bleed are only applied when the target has a HealthComponent and
		// isAlive() is true; event 1004 below is sent either way.
		if (health != null && health.isAlive()) {
			EntityFactory.spawnEffect(engine, offset.x, offset.y, EffectType.BLOOD);

			// create bleeding effect
			TimerComponent bleed = this.engine.d(TimerComponent.class);
			bleed.source = attacking;
			bleed.target = defending;
			bleed.delay = shieldComponent.power;
			this.dispatchEventSystem.sendEvent(bleed);
		}

		GameEvent event = GameEvent.create(1004);
		event.entity = attacking;
		event.payload = defending;
		dispatchEventSystem.sendEvent(event);
	}

	/**
	 * Reached when the source passes the chompables check against a target that fails both the
	 * drops and fishes checks. The enemy eats the projectile's item, and its health is adjusted by
	 * the item's nutrition.
	 */
	private void handleChomp(com.ecs.Entity projectileEntity, com.ecs.Entity enemy) {
		DropComponent itemComponent = ComponentMappers.drops.a(projectileEntity);
		ItemInfo info = world.items.get(itemComponent.itemId);

		// play eat animation
		NamesComponent names = ComponentMappers.names.a(enemy);
		if (names.eatAnimation != null) {
			AnimationSource animationSource =
					ServiceLocator.getInstance().get(AnimationAtlas.class).get(names.eatAnimation);

			ComponentMappers.states.a(enemy)
					.setState(StateFactory.createStateWithTarget(animationSource, 0.95F));
		}

		HealthComponent healthComponent = ComponentMappers.healths.a(enemy);
		// The bar copies hp and maxHp after the adjust call, so it shows whatever value that call
		// produced.
		healthComponent.adjust(info.nutrition);
		HealthBarComponent healthBar = ComponentMappers.healthBars.a(enemy);
		healthBar.value = healthComponent.hp;
		healthBar.max = healthComponent.maxHp;
		healthBar.visibleTime = 4.0F;

		// we chomped.
		projectileEntity.f();

		ServiceLocator.getInstance().get(SoundManager.class).play("cached_chomp2.wav");
	}

	/**
	 * Reached when a source that passes the pets check hits a target that fails both the drops and
	 * fishes checks. The pet's shield power plus bonusDamage is reduced by protectors and used as
	 * the bleed value. Event 1003 then closes the bite unless the pet bounces to another target.
	 */
	private void handleBite(com.ecs.Entity projectile, com.ecs.Entity enemy) {
		ShieldComponent shieldComponent = ComponentMappers.shields.a(projectile);

		// handle effect
		OffsetComponent offset = ComponentMappers.offsets.a(enemy);
		HealthComponent health = ComponentMappers.healths.a(enemy);
		Pet creature = ComponentMappers.pets.a(projectile);
		TowerInfo pet = creature.info;
		VectorComponent vectorComponent = ComponentMappers.vectors.a(projectile);
		float reachAngle = MathUtils.atan2(vectorComponent.vy, vectorComponent.vx)
				* MathUtils.radiansToDegrees;

		boolean kill = true;
		// For example power 6, bonusDamage 2 and no protector give a bleed value of 8.
		float reach =
				GameHelper.applyProtectorDamage(engine, enemy, reachAngle, shieldComponent.power
						+ creature.bonusDamage);
		// This sound ignores the sprite render system's disabled state.
		soundPlayer.play("sfx_hit_reach.ogg");

		if (health != null && health.isAlive()) {
			// we're alive. create bleeding effect
			TimerComponent bleed = this.engine.d(TimerComponent.class);
			bleed.source = projectile;
			bleed.target = enemy;
			bleed.delay = reach;
			this.dispatchEventSystem.sendEvent(bleed);
		}

		// Category 204 shows the nose hit effect, 301 may bounce, and any other category shows
		// blood. A category 301 pet without a BounceComponent shows no effect and still sends the
		// 1003 event.
		switch (pet.category) {
			case 204:
				EntityFactory.spawnEffect(engine, offset.x, offset.y, EffectType.HIT_NOSE);
				break;

			case 301: {
				// if there are bounces left, move on to the next target.
				BounceComponent bounce = ComponentMappers.bounces.b(projectile);
				if (bounce != null) {
					// With a max of 3, the first three hits bounce and increase count to 3; the
					// fourth hit takes the else branch, and kill stays true so event 1003 is sent.
					if (bounce.count < bounce.max) {
						com.ecs.Entity findTarget;

						findTarget =
								GameHelper.findNearestUnitAnywhere(offset.x, offset.y, enemy);

						// When no other unit is found, the same enemy is chosen again only if it
						// passes the bleedables check.
						if (findTarget == null
								&& ComponentMappers.bleedables.c(enemy)) {
							findTarget = enemy;
						}

						ComponentMappers.movements.a(projectile).moveTo(findTarget, 0.1F);
						kill = false;
						++bounce.count;
					} else {
						// From here on, kill stays true, so event 1003 follows after the bite
						// animation.
						projectile.b(bounce);
						projectile.e();
					}
				}
			}
			break;

			default:
				EntityFactory.spawnEffect(engine, offset.x, offset.y, EffectType.BLOOD);
				break;
		}

		// display bite animation
		NamesComponent names = ComponentMappers.names.a(projectile);
		if (names.actionAnimation != null) {
			AnimationSource animationSource =
					ServiceLocator.getInstance().get(AnimationAtlas.class).get(names.actionAnimation);

			ComponentMappers.states.a(projectile)
					.setState(StateFactory.createStateWithTarget(animationSource, 0.95F));
		}

		// Event 1003 is suppressed only when the pet bounced on this hit.
		if (kill) {
			GameEvent event = GameEvent.create(1003);
			event.entity = projectile;
			event.payload = enemy;
			dispatchEventSystem.sendEvent(event);
		}
	}

	/**
	 * Reached when a missile hits a target that fails both the drops and fishes checks. Unlike the
	 * fish paths, the hit sound is skipped when hitSfx is null, and no slot damage event is sent.
	 */
	private void handleProtectorHit(com.ecs.Entity projectile, com.ecs.Entity enemy) {
		OffsetComponent offset = ComponentMappers.offsets.a(enemy);
		MissileComponent missile = ComponentMappers.missiles.a(projectile);
		projectile.f();

		// handle effect
		String eff = missile.config.hitEffect;

		if (eff != null) {
			EntityFactory.spawnEffect(engine, offset.x, offset.y, EffectType.valueOf(eff));
		}
		if (missile.config.hitSfx != null) {
			ServiceLocator.getInstance().get(SoundManager.class).play(missile.config.hitSfx);
		}

		switch (missile.config.damageType) {
			case 3:
				// Type 3 uses the bowler net with a fixed argument of 4.0, while type 4 takes its
				// argument from missile.data, which must be a Float.
				ComponentMappers.states.a(enemy).setState(
						StateFactory.createDecoratorState(DecoratorData.SEALING_BOWLER_NET, 4.0F));
				break;
			case 4:
				ComponentMappers.states.a(enemy).setState(StateFactory.createDecoratorState(
						DecoratorData.SEALING_NET,
						((Float) missile.data).floatValue()));
				break;

			// Same protector logic as the fish path, but here the capacity is 200 and a
			// TagComponent is also added to a new protector.
			case 5: {
				ClickableComponent clickable = ComponentMappers.clickables.b(enemy);

				if (clickable == null) {
					clickable = this.engine.e(ClickableComponent.class);
					enemy.a(clickable).e();
				}

				ProtectorConfig pc = (ProtectorConfig) missile.data;
				float defense = pc.defense;
				float armor = pc.armor;

				AnimationAtlas animAtlas = ServiceLocator.getInstance().get(AnimationAtlas.class);
				AnimationSource animationSource;

				if (pc.level == 2) {
					animationSource = animAtlas.get("protective_yellow");
				} else if (pc.level == 3) {
					animationSource = animAtlas.get("protective_red");
				} else {
					animationSource = animAtlas.get("protective");
				}

				com.ecs.Entity protector = clickable.getDecorator(DecoratorData.PROTECTOR);

				if (protector != null) {
					ProtectorComponent protectorComponent = ComponentMappers.protectors
							.a(protector);

					protectorComponent.defense = (int) Math.max(protectorComponent.defense, defense);
					protectorComponent.armor = Math.max(protectorComponent.armor, armor);

					CapacityComponent cap = ComponentMappers.capacities.a(protector);
					cap.capacity = 200.0F;
				} else {
					SpriteComponent sprite = ComponentMappers.sprites.a(enemy);
					int size = Math.max(sprite.width, sprite.height) + 40;
					protector = EntityFactory.spawnDecorator(engine, DecoratorData.PROTECTOR, enemy,
							size, size);

					CapacityComponent cap = this.engine.e(CapacityComponent.class);
					cap.capacity = 200.0F;
					protector.a(cap);

					TagComponent tag = this.engine.e(TagComponent.class);
					protector.a(tag);

					ProtectorComponent protectorComponent = this.engine.e(ProtectorComponent.class);
					protectorComponent.defense = (int) defense;
					protectorComponent.armor = armor;
					protector.a(protectorComponent);

					protector.d();

					clickable.putDecorator(DecoratorData.PROTECTOR, protector);
				}

				// set animation
				ComponentMappers.animations.a(protector).setAnimation(animationSource);
			}
			break;

			// Any other damage type sends the protector-reduced missile damage as the bleed value,
			// and only when the target has a live HealthComponent.
			default: {
				HealthComponent health = ComponentMappers.healths.b(enemy);
				VectorComponent itemComponent = ComponentMappers.vectors.a(projectile);

				float reachAngle = MathUtils.atan2(itemComponent.vy, itemComponent.vx)
						* MathUtils.radiansToDegrees;

				float dmg = GameHelper.applyProtectorDamage(engine, enemy, reachAngle, missile.damage);

				if (health != null && health.isAlive()) {
					// we're alive. create bleeding effect
					TimerComponent bleed = this.engine.d(TimerComponent.class);
					bleed.source = projectile;
					bleed.target = enemy;
					bleed.delay = dmg;
					this.dispatchEventSystem.sendEvent(bleed);
				}
			}
			break;
		}
	}

	@Override
	public void setWorld(com.ecs.Engine world) {
		// Runs before the handlers use any cached field; the parameter named world is the engine,
		// while this.world holds the Profile.
		super.setWorld(world);
		dispatchEventSystem = world.b(DispatchEventSystem.class);
		spriteRenderSystem = world.b(SpriteRenderSystem.class);
		this.world = ServiceLocator.getInstance().get(Profile.class);
		soundPlayer = ServiceLocator.getInstance().get(SoundManager.class);
	}

	/**
	 * The checks are ordered, and the first match wins. For a drop target the order is collectors,
	 * then dropables, then fishes. For a fish target it is missiles then skills against armed
	 * fish, and missiles against unarmed ones. For other targets it is missiles, pets, chompables,
	 * then bleedables. An entity that passes more than one check is handled only by the earliest
	 * one.
	 */
	@Override
	public void process(PairComponent pairComponent, com.ecs.Engine world) {
		com.ecs.Entity fish = pairComponent.source;
		com.ecs.Entity target = pairComponent.target;

		// A null target means no partner was found, so the source's movement is stopped.
		if (target == null) {
			// nothing to interact with: just stop.
			ComponentMappers.movements.a(fish).stop();
		} else {
			FishComponent fishComponent;
			if (ComponentMappers.drops.c(target)) {
				// target is item.
				if (ComponentMappers.collectors.c(fish)) {
					handleItemCollect(fish, target);
				} else if (ComponentMappers.dropables.c(fish)) {
					handleFishEaten(fish, target);
				} else if (ComponentMappers.fishes.c(fish)) {
					handleFishCaught(fish, target);
				}
			}
			// target is a fish
			else if (ComponentMappers.fishes.c(target)) {
				// A target fish with a non-null weapon selects the defender, sealing and bowler
				// handlers. A target without a weapon selects melee or missile attack.
				if (ComponentMappers.fishes.a(target).weapon != null) {
					// A source whose FishComponent has null stats matches here, so it falls
					// through to neither missile nor skill handling and nothing happens.
					if ((fishComponent = ComponentMappers.fishes.b(fish)) != null) {
						if (fishComponent.stats != null) {
							handleDefenderHit(fish, target);
						}
					} else if (ComponentMappers.missiles.c(fish)) {
						handleSealingHit(fish, target);
					} else if (ComponentMappers.skills.c(fish)) {
						handleBowlerHit(fish, target);
					}
				}
				// otherwise it's a regular fish.
				else {

					// A source fish without a weapon matches here but does nothing, so the missile
					// branch is not reached for it.
					if ((fishComponent = ComponentMappers.fishes.b(fish)) != null) {
						if (fishComponent.weapon != null) {
							handleMeleeHit(fish, target);
						}
					} else if (ComponentMappers.missiles.c(fish)) {
						handleAttack(fish, target);
					}
				}
			} else {
				// This covers targets that fail both the drops and fishes checks. A source that
				// matches none of the four checks is simply stopped.
				if (ComponentMappers.missiles.c(fish)) {
					handleProtectorHit(fish, target);
				} else if (ComponentMappers.pets.c(fish)) {
					handleBite(fish, target);
				} else if (ComponentMappers.chompables.c(fish)) {
					handleChomp(fish, target);
				} else if (ComponentMappers.bleedables.c(fish)) {
					handleBloodHit(fish, target);
				} else {
					// nothing to interact with: just stop.
					ComponentMappers.movements.a(fish).stop();
				}
			}
		}
	}
}
