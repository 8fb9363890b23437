/*
 * Sets up the components of an entity when a tower, saved unit, saved fish or cube is put into
 * play, copying sizes, health, cooldowns, spells and drop slots from config records. Each public
 * entry point does the shared setup first and then calls a protected hook. Subclasses override
 * these hooks to set bounds or a movement row, and the hooks see the finished components. Configs
 * come from FishConfigs and Profile through the ServiceLocator. Missing components of most kinds
 * are created by the engine and attached. Movement, sprite, status and position are read with get
 * and are never created here, so the entity must already carry them.
 */
package com.privodex.game.fishdefense.logic.placement;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.IntIntMap;
import com.ecs.Entity;
import com.ecs.Engine;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.component.CooldownComponent;
import com.privodex.game.fishdefense.component.Dropable;
import com.privodex.game.fishdefense.component.FishComponent;
import com.privodex.game.fishdefense.component.HealthBarComponent;
import com.privodex.game.fishdefense.component.HealthComponent;
import com.privodex.game.fishdefense.component.IntListComponent;
import com.privodex.game.fishdefense.component.MovementComponent;
import com.privodex.game.fishdefense.component.Pet;
import com.privodex.game.fishdefense.component.ShieldComponent;
import com.privodex.game.fishdefense.component.SkillComponent;
import com.privodex.game.fishdefense.component.SpellComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.StatusComponent;
import com.privodex.game.fishdefense.component.VelocityComponent;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.FishConfigs;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.model.EduFishLevel;
import com.privodex.game.fishdefense.model.SavedFish;
import com.privodex.game.fishdefense.model.SavedUnit;
import com.privodex.game.fishdefense.model.TowerInfo;
import com.privodex.game.fishdefense.model.TowerLevelInfo;

public abstract class PlacementBase implements PlacementListener {

	/**
	 * Writes tower stats into the health, cooldown, shield, health bar, movement and pet
	 * components, creating each one except movement when it is missing. The changed flag records
	 * whether anything was attached, so entity.e() is called at most once, at the end.
	 */
	private void applyStats(Engine engine, Entity entity, TowerInfo towerInfo) {
		boolean changed = false;

		/*------------------------------------------------------------*
	     | Update Health Component
		 *------------------------------------------------------------*/
		HealthComponent health = ComponentMappers.healthMapper.getSafe(entity);
		if (health == null) {
			health = engine.e(HealthComponent.class);
			entity.a(health);
			changed = true;
		}
		// Both hp and maxHp are reset to towerInfo.hp on every call, so placing a tower again
		// restores it to full health.
		health.hp = health.maxHp = towerInfo.hp;

		/*------------------------------------------------------------*
	     | Update Attack/Cooldown Component
		 *------------------------------------------------------------*/
		CooldownComponent cd = ComponentMappers.cooldownMapper.getSafe(entity);
		if (cd == null) {
			cd = engine.e(CooldownComponent.class);
			entity.a(cd);
			changed = true;
		}
		// towerInfo.damage goes into cd.offset here and also into stats.power below, so one damage
		// figure drives both.
		cd.cooldown = cd.maxCooldown = towerInfo.cooldown;
		cd.offset = towerInfo.damage;
		cd.id = towerInfo.missileId;
		cd.action = towerInfo.attackType;
		cd.kind = towerInfo.attackTarget;

		// The attack power that a bite and the skill effect use.
		ShieldComponent stats = ComponentMappers.statsMapper.getSafe(entity);
		if (stats == null) {
			stats = engine.e(ShieldComponent.class);
			entity.a(stats);
			changed = true;
		}
		stats.power = towerInfo.damage;

		/*------------------------------------------------------------*
	     | Update Health Bar Component
		 *------------------------------------------------------------*/
		HealthBarComponent healthBar = ComponentMappers.healthBarMapper.getSafe(entity);
		if (healthBar == null) {
			healthBar = engine.e(HealthBarComponent.class);
			entity.a(healthBar);
			changed = true;
		}
		// The bar copies the health values after the reset above, so it always starts full.
		healthBar.value = health.hp;
		healthBar.max = health.maxHp;
		// towerInfo.level indexes palette directly, so it must lie within that array's bounds.
		healthBar.color = HealthBarComponent.palette[towerInfo.level];

		/*------------------------------------------------------------*
		 | Update Movement Component
		 *------------------------------------------------------------*/
		MovementComponent movement = ComponentMappers.movementMapper.get(entity);
		// The interval is fixed at 0.05 for every tower; only the speed comes from towerInfo.
		movement.interval = 0.05f;
		movement.speed = towerInfo.trackingVelocity;

		// The path is built here only when none exists yet. Hooks that change the bounds or the
		// row call updatePath again themselves.
		if(movement.path == null){
			movement.updatePath();
		}

		Pet pet = ComponentMappers.petMapper.getSafe(entity);
		// A Pet is created only once. An existing Pet keeps the config and activation from its
		// first placement, even when a different towerInfo is passed in.
		if (pet == null) {
			pet = engine.e(Pet.class);
			pet.config = towerInfo;
			pet.activate();
			entity.a(pet);
			changed = true;
		}

		if (changed) {
			entity.e();
		}
	}

	/**
	 * Hook that place calls last, after sizing and stats. Its default body is empty, so subclasses
	 * override it to set bounds or a start row.
	 */
	protected void onTowerPlaced(Engine engine, Entity entity, TowerInfo towerInfo) {

	}

	/**
	 * Sets a flat row at 150 plus half the sprite height: with sprite height 40, startY = endY =
	 * 150 + 20 = 170. Position y is moved onto the row before the path is rebuilt. The sprite
	 * height must already be final, which is why place calls the hook after applySpriteSize.
	 */
	protected void initMovement(Entity entity) {
		MovementComponent movementComponent = ComponentMappers.movementMapper.get(entity);
		movementComponent.startY = 150.0f + ComponentMappers.spriteMapper.get(entity).height / 2;
		movementComponent.endY = movementComponent.startY;

		ComponentMappers.positionMapper.get(entity).y = movementComponent.startY;

		movementComponent.updatePath();
	}

	@Override
	public void place(Engine engine, Entity entity, TowerInfo towerInfo, int tileX, int tileY) {
		// The order matters. Sizing comes first so hooks read the new sprite height. Stats come
		// next so the components and movement speed exist. The hook runs last, so its bounds and
		// path override anything set earlier.
		applySpriteSize(engine, entity, towerInfo);
		applyStats(engine, entity, towerInfo);
		onTowerPlaced(engine, entity, towerInfo);
	}

	@Override
	public void placeUnit(Engine engine, Entity entity, SavedUnit savedUnit) {
		boolean changed = false;

		FishConfigs eduConfigs = ServiceLocator.getInstance().get(FishConfigs.class);
		EduFishLevel level = eduConfigs.findEduFish(savedUnit.category, savedUnit.level);

		// If no level config matches the category and level, both are printed and the method
		// returns before touching any component or calling onUnitPlaced.
		if(level == null){
			System.out.println("category="+savedUnit.category +" level=" + savedUnit.level);
			return;
		}

		StatusComponent status = ComponentMappers.statusMapper.get(entity);
		status.width = level.width;
		status.height = level.height;

		SpriteComponent sprite = ComponentMappers.spriteMapper.get(entity);
		sprite.width = level.width;
		sprite.height = level.height;

		HealthComponent health = ComponentMappers.healthMapper.getSafe(entity);
		if (health == null) {
			health = engine.e(HealthComponent.class);
			entity.a(health);
			changed = true;
		}

		// A currentTime of 0 marks a fresh unit, whose hp is set to the full config value;
		// otherwise the saved hp is kept. maxHp is refreshed from the config on every call, and
		// both values are written back to savedUnit.
		if(savedUnit.currentTime == 0){
			savedUnit.hp = level.maxHp;
		}
		savedUnit.maxHp = level.maxHp;

		health.hp = savedUnit.hp;
		health.maxHp = level.maxHp;

		FishComponent fish = ComponentMappers.fishMapper.getSafe(entity);
		if(fish == null){
			fish = engine.e(FishComponent.class);
			entity.a(fish);
			changed = true;
		}
		// Several FishComponent fields point to the same saved record and the same level object,
		// so a change made through one alias shows through all of them.
		fish.wild = fish.timedEffect = savedUnit;
		fish.level = fish.config = fish.definition = fish.data = fish.type = level;

		// A positive cd gives the unit a spell whose fields come from the level, and init is
		// called on every placement. With a cd of 0 or less and an existing spell,
		// entity.a(SpellComponent.class) is called and changed is set.
		if (level.cd > 0) {
			SpellComponent spell = ComponentMappers.spellMapper.getSafe(entity);
			if (spell == null) {
				spell = engine.e(SpellComponent.class);
				entity.a(spell);
				changed = true;

			}
			spell.skillType = level.eduSkillType;
			spell.cooldown = level.cd;
			spell.cooldownOffset = level.cdOffset;
			spell.init();
		}
		else if(ComponentMappers.spellMapper.has(entity)){
			entity.a(SpellComponent.class);
			changed = true;
		}

		// entity.e() is called once if any component was attached. After that, the hook runs with
		// the resolved level.
		if( changed){
			entity.e();
		}
		onUnitPlaced(engine, entity, savedUnit, level);
	}

	protected void onUnitPlaced(Engine engine, Entity entity, SavedUnit savedUnit, EduFishLevel monster) {
	}

	@Override
	public void placeFish(Engine engine, Entity entity, SavedFish savedFish) {
		FishConfigs eduConfigs = ServiceLocator.getInstance().get(FishConfigs.class);
		// savedFish.level is read through get(). When the lookup returns null, every setup step
		// below is skipped, but onFishPlaced still runs and receives the null level.
		EduFishLevel level = eduConfigs.findEduFish(savedFish.category, savedFish.level.get());

		if (level != null) {
			StatusComponent status = ComponentMappers.statusMapper.get(entity);
			status.width = level.width;
			status.height = level.height;

			SpriteComponent spriteComponent = ComponentMappers.spriteMapper.get(entity);
			spriteComponent.width = level.width;
			spriteComponent.height = level.height;
			// The origin is the sprite centre: a 64 by 48 sprite gets origin 32, 24.
			spriteComponent.originX = spriteComponent.width / 2;
			spriteComponent.originY = spriteComponent.height / 2;

			MovementComponent movement = ComponentMappers.movementMapper.get(entity);
			movement.speed = level.trackingVelocity;

			FishComponent fish = ComponentMappers.fishMapper.getSafe(entity);
			if(fish == null){
				fish = engine.e(FishComponent.class);
				// Unlike placeUnit, placeFish has no changed flag. Components attached here and
				// below are not followed by an entity.e() call, except in the spell branch, which
				// calls e() right after attaching.
				entity.a(fish);
			}
			fish.state = fish.tankFish = fish.fish = fish.info = fish.stats = savedFish;
			fish.level = fish.config = fish.definition = fish.data = fish.type = level;

			// The queue is filled again from the counts that PersistDataSystem saved.
			IntListComponent queue = ComponentMappers.intList.getSafe(entity);
			if (queue != null && savedFish.attachment != null) {
				// Each saved entry adds its key to the queue as many times as its value, so an
				// entry with key 4 and value 3 adds 4, 4, 4. Items already in the queue are kept.
				for (IntIntMap.Entry saved : GameHelper.getJson().fromJson(IntIntMap.class, savedFish.attachment)) {
					for (int i = 0; i < saved.value; i++) queue.items.add(saved.key);
				}
			}

			HealthComponent health = ComponentMappers.healthMapper.getSafe(entity);
			if (health == null) {
				health = engine.e(HealthComponent.class);
				entity.a(health);
			}

			// update hp
			if(savedFish.hp == -1){
				savedFish.hp = level.maxHp;
			}
			health.hp = savedFish.hp;
			health.maxHp = level.maxHp;

			// Any capacity other than -1 gives the fish a VelocityComponent if it lacks one; an
			// existing component is left as it is. The capacity is copied to savedFish in every
			// case, including -1.
			if (level.capacity != -1) {
				if (!ComponentMappers.velocityMapper.has(entity)) {
					VelocityComponent velocityComponent = engine.e(VelocityComponent.class);
					entity.a(velocityComponent);
				}
			}
			// save cap
			savedFish.capacity = level.capacity;

			// slot
			if ((level.slot1 != -1 || level.slot2 != -1) && level.dropInterval > 0) {
				Dropable dropable = ComponentMappers.dropableMapper.getSafe(entity);
				if (dropable == null) {
					dropable = engine.e(Dropable.class);
					entity.a(dropable);
				}
				dropable.dropInterval = level.dropInterval;
				dropable.type = 1;
				dropable.slot1 = level.slot1;
				dropable.slot2 = level.slot2;
			}

			// The spell rules match placeUnit: a positive cd sets up the spell and calls init
			// again; otherwise an existing spell leads to the a(SpellComponent.class) call.
			if (level.cd > 0) {
				SpellComponent spell = ComponentMappers.spellMapper.getSafe(entity);
				if (spell == null) {
					spell = engine.e(SpellComponent.class);
					entity.a(spell).e();
				}
				spell.skillType = level.eduSkillType;
				spell.cooldown = level.cd;
				spell.cooldownOffset = level.cdOffset;
				spell.init();
			}
			else if(ComponentMappers.spellMapper.has(entity)){
				entity.a(SpellComponent.class).e();
			}
		}
		onFishPlaced(engine, entity, savedFish, level);
	}

	protected void onFishPlaced(Engine engine, Entity entity, SavedFish savedFish, EduFishLevel level) {

	}

	@Override
	public void placeCube(Engine engine, Entity entity, int tileX, int tileY) {
		// Level info is looked up in the profile by tile. If none is found, the method does
		// nothing at all and onCubePlaced is not called.
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		TowerLevelInfo levelInfo = profile.cubFishData.getLevelInfo(tileX, tileY);

		if (levelInfo != null) {
			StatusComponent status = ComponentMappers.statusMapper.get(entity);
			// The cube is marked active, and its sprite size and speed come from levelInfo instead
			// of from a FishConfigs level.
			status.active = true;

			SpriteComponent spriteComponent = ComponentMappers.spriteMapper.get(entity);
			spriteComponent.width = levelInfo.width;
			spriteComponent.height = levelInfo.height;
			spriteComponent.originX = spriteComponent.width / 2;
			spriteComponent.originY = spriteComponent.height / 2;

			MovementComponent movement = ComponentMappers.movementMapper.get(entity);
			movement.speed = levelInfo.trackingVelocity;

			SkillComponent skill = ComponentMappers.skillMapper.getSafe(entity);
			if (skill == null) {
				skill = engine.e(SkillComponent.class);
				entity.a(skill);
			}
			// All four skill fields point to the same levelInfo object.
			skill.info = skill.config = skill.level = skill.skill = levelInfo;
			// The next cooldown varies around the base value: a cooldown of 5 with an offset of 2
			// gives a value from 3 to 7. A cooldown of -1 means the cube has none, and the field
			// is set to 0.
			if (skill.info.cooldown != -1) {
				skill.nextCooldown = skill.info.cooldown + MathUtils.random(-skill.info.cooldownOffset, skill.info.cooldownOffset);
			}
			else {
				skill.nextCooldown = 0;
			}

			// slot
			if ((levelInfo.slot1 != -1 || levelInfo.slot2 != -1) && levelInfo.dropInterval > 0) {
				Dropable dropable = ComponentMappers.dropableMapper.getSafe(entity);
				if (dropable == null) {
					dropable = engine.e(Dropable.class);
					entity.a(dropable);
				}

				dropable.dropInterval = levelInfo.dropInterval;
				dropable.type = 1;
				dropable.slot1 = levelInfo.slot1;
				dropable.slot2 = levelInfo.slot2;
			}

			float cooldown = levelInfo.cooldown;
			// The hook runs only when levelInfo was found, after the sprite height is final, so
			// subclasses can derive the row from it.
			onCubePlaced(engine, entity, tileX, tileY);
		}
	}

	/**
	 * Hook for cubes, called only after placeCube found level info. The default body is empty.
	 */
	protected void onCubePlaced(Engine engine, Entity entity, int tileX, int tileY) {

	}

	public void applySpriteSize(Engine engine, Entity entity, TowerInfo towerInfo) {
		// The size is scaled by four thirds, dividing first with integer division: sizeX 10 gives
		// 10 / 3 = 3, then 3 * 4 = 12, so any remainder from the division is lost.
		int width = (towerInfo.sizeX / 3) * 4;
		int height = (towerInfo.sizeY / 3) * 4;

		// If either size is -1, the sprite and status keep their current size and origin.
		if (towerInfo.sizeX != -1 && towerInfo.sizeY != -1) {
			SpriteComponent sprite = ComponentMappers.spriteMapper.get(entity);
			sprite.width = width;
			sprite.height = height;
			sprite.originX = width / 2;
			sprite.originY = height / 2;

			StatusComponent status = ComponentMappers.statusMapper.get(entity);
			// Only type 2 copies the size into status. Other layouts keep their own status
			// size.
			if (status.type == 2) {
				status.width = width;
				status.height = height;
			}
		}
	}
}
