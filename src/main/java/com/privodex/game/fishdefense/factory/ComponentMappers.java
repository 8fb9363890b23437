/*
 * Holds static ComponentMapper fields and entity group arrays for systems to read. All of them are
 * filled by one call to mapComponents with an engine. Each component class gets a primary
 * xxxMapper field, and the same reference is then copied into several alias fields, so every name
 * for a type points at one object. Entity arrays are fetched from the group manager by group name
 * and aliased the same way. Every field is null until mapComponents runs, and each later call
 * replaces all of them with values from the new engine.
 */
package com.privodex.game.fishdefense.factory;

import com.ecs.ComponentMapper;
import com.privodex.game.fishdefense.component.AccelerationComponent;
import com.privodex.game.fishdefense.component.ActiveComponent;
import com.privodex.game.fishdefense.component.Attach;
import com.privodex.game.fishdefense.component.BounceComponent;
import com.privodex.game.fishdefense.component.BoundsComponent;
import com.privodex.game.fishdefense.component.CapacityComponent;
import com.privodex.game.fishdefense.component.ChainAttack;
import com.privodex.game.fishdefense.component.ChildGroupComponent;
import com.privodex.game.fishdefense.component.ClickableComponent;
import com.privodex.game.fishdefense.component.CooldownComponent;
import com.privodex.game.fishdefense.component.DelayComponent;
import com.privodex.game.fishdefense.component.Dropable;
import com.privodex.game.fishdefense.component.DropComponent;
import com.privodex.game.fishdefense.component.EffectPoolComponent;
import com.privodex.game.fishdefense.component.Fade;
import com.privodex.game.fishdefense.component.FishComponent;
import com.privodex.game.fishdefense.component.FlightData;
import com.privodex.game.fishdefense.component.FrameAnimationComponent;
import com.privodex.game.fishdefense.component.GroupComponent;
import com.privodex.game.fishdefense.component.HealthBarComponent;
import com.privodex.game.fishdefense.component.HealthComponent;
import com.privodex.game.fishdefense.component.IdComponent;
import com.privodex.game.fishdefense.component.IdleComponent;
import com.privodex.game.fishdefense.component.IntListComponent;
import com.privodex.game.fishdefense.component.LabelComponent;
import com.privodex.game.fishdefense.component.MissileComponent;
import com.privodex.game.fishdefense.component.MovementComponent;
import com.privodex.game.fishdefense.component.NameComponent;
import com.privodex.game.fishdefense.component.NamesComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.ParticleComponent;
import com.privodex.game.fishdefense.component.Pet;
import com.privodex.game.fishdefense.component.ProgressComponent;
import com.privodex.game.fishdefense.component.ProtectorComponent;
import com.privodex.game.fishdefense.component.RectComponent;
import com.privodex.game.fishdefense.component.RenderComponent;
import com.privodex.game.fishdefense.component.ScaleComponent;
import com.privodex.game.fishdefense.component.ShieldComponent;
import com.privodex.game.fishdefense.component.SizeComponent;
import com.privodex.game.fishdefense.component.SkillComponent;
import com.privodex.game.fishdefense.component.SpawnComponent;
import com.privodex.game.fishdefense.component.SpellComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.StateComponent;
import com.privodex.game.fishdefense.component.StateStackComponent;
import com.privodex.game.fishdefense.component.StatusComponent;
import com.privodex.game.fishdefense.component.TimerComponent;
import com.privodex.game.fishdefense.component.TintComponent;
import com.privodex.game.fishdefense.component.TweenComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.component.VelocityComponent;
import com.privodex.game.fishdefense.component.KindComponent;

/**
 * Only static members, so one set of mappers is shared by every caller in the process.
 */
public class ComponentMappers {
	/**
	 * positionMapper and offsetMapper are both OffsetComponent mappers, obtained by two separate
	 * calls in mapComponents. Only offsetMapper is copied into the offset aliases.
	 */
	public static ComponentMapper<OffsetComponent> positionMapper;
	public static ComponentMapper<RenderComponent> renderMapper;
	public static ComponentMapper<SpriteComponent> spriteMapper;
	public static ComponentMapper<NamesComponent> namesMapper;
	public static ComponentMapper<VectorComponent> vectorMapper;
	/**
	 * Source for the offsets, offset and positions aliases.
	 */
	public static ComponentMapper<OffsetComponent> offsetMapper;
	public static ComponentMapper<TintComponent> tintMapper;
	public static ComponentMapper<BoundsComponent> boundsMapper;
	public static ComponentMapper<StatusComponent> statusMapper;
	public static ComponentMapper<CapacityComponent> capacityMapper;
	public static ComponentMapper<HealthBarComponent> healthBarMapper;
	public static ComponentMapper<HealthComponent> healthMapper;
	public static ComponentMapper<MovementComponent> movementMapper;
	public static ComponentMapper<FlightData> flightMapper;
	/**
	 * Singular NameComponent. The names alias copies namesMapper instead, so no alias reaches this
	 * field.
	 */
	public static ComponentMapper<NameComponent> nameMapper;
	public static ComponentMapper<CooldownComponent> cooldownMapper;
	public static ComponentMapper<TweenComponent> tweenMapper;
	public static ComponentMapper<SizeComponent> sizeMapper;
	public static ComponentMapper<ScaleComponent> scaleMapper;
	public static ComponentMapper<ChainAttack> chainAttackMapper;
	public static ComponentMapper<IdComponent> idMapper;
	public static ComponentMapper<DelayComponent> delayMapper;
	/**
	 * groupMapper and childGroupMapper map GroupComponent types and have nothing to do with
	 * groupManager or the entity group arrays below.
	 */
	public static ComponentMapper<GroupComponent> groupMapper;
	public static ComponentMapper<ChildGroupComponent> childGroupMapper;
	/**
	 * idMapper, idleMapper, renderMapper, nameMapper and activeMapper get no alias names in
	 * mapComponents.
	 */
	public static ComponentMapper<IdleComponent> idleMapper;
	public static ComponentMapper<EffectPoolComponent> effectPoolMapper;
	
	/**
	 * missileMapper feeds both missiles and decorators, so the decorators name is a
	 * MissileComponent mapper.
	 */
	public static ComponentMapper<MissileComponent> missileMapper;
	public static ComponentMapper<Pet> petMapper;
	public static ComponentMapper<RectComponent> rectMapper;
	public static ComponentMapper<DropComponent> dropMapper;
	public static ComponentMapper<VelocityComponent> velocityMapper;
	public static ComponentMapper<Attach> attachMapper;

	/**
	 * clickableMapper feeds clickables and clickable.
	 */
	public static ComponentMapper<ClickableComponent> clickableMapper;
	public static ComponentMapper<FrameAnimationComponent> frameAnimationMapper;
	public static ComponentMapper<ActiveComponent> activeMapper;
	public static ComponentMapper<Fade> fadeMapper;
	public static ComponentMapper<ParticleComponent> particleMapper;
	public static ComponentMapper<LabelComponent> labelMapper;
	
	/**
	 * StateComponent here is the component-package type, not the event-package type that
	 * GameEngine registers as an event.
	 */
	public static ComponentMapper<StateComponent> stateMapper;
	public static ComponentMapper<StateStackComponent> stateStackMapper;	
	public static ComponentMapper<FishComponent> fishMapper;
	/**
	 * dropableMapper is the Dropable mapper behind dropables, dropable and stats. It is unrelated
	 * to dropMapper, which maps DropComponent.
	 */
	public static ComponentMapper<Dropable> dropableMapper;	
	
	/**
	 * intListMapper is also read as intList, intLists and collectors.
	 */
	public static ComponentMapper<IntListComponent> intListMapper;	
	public static ComponentMapper<SpellComponent> spellMapper;
	public static ComponentMapper<KindComponent> kindMapper;	
	public static ComponentMapper<ProgressComponent> progressMapper;	
	public static ComponentMapper<SpawnComponent> spawnMapper;	
	
	/**
	 * Component-package TimerComponent, aliased as timers.
	 */
	public static ComponentMapper<TimerComponent> timerMapper;	
	public static ComponentMapper<SkillComponent> skillMapper;	
	
	/**
	 * Obtained by passing its class to the engine. This relies on GameEngine adding a com.ecs.managers.GroupManager
	 * instance before it calls mapComponents.
	 */
	public static com.ecs.managers.GroupManager groupManager;
	/**
	 * Both are set to the same object as groupManager near the end of mapComponents.
	 */
	public static com.ecs.managers.GroupManager groups, tags;

	// The names the callers use for the mappers above, and mappers for the components that have
	// no xxxMapper field. Each is assigned in mapComponents.
	public static ComponentMapper<OffsetComponent> offsets, offset, positions;
	public static ComponentMapper<SpriteComponent> sprite, sprites;
	/**
	 * pathFollow and linkMapper are MovementComponent mappers, not mappers of their own types.
	 */
	public static ComponentMapper<MovementComponent> movements, movement, pathFollow, linkMapper;
	public static ComponentMapper<FishComponent> fishes, fish, fishStates;
	public static ComponentMapper<FrameAnimationComponent> frameAnimations, frameAnimation, animation, animations;
	/**
	 * rotation and laneMove read VectorComponent.
	 */
	public static ComponentMapper<VectorComponent> vector, vectors, rotation, laneMove;
	public static ComponentMapper<HealthComponent> healths, health, bleedables;
	/**
	 * damage is the Pet mapper.
	 */
	public static ComponentMapper<Pet> pets, pet, damage;
	public static ComponentMapper<StateStackComponent> stateStacks, stateStack;
	/**
	 * tweens is the StateComponent mapper, separate from tween and tweenMapper, which map
	 * TweenComponent.
	 */
	public static ComponentMapper<StateComponent> states, STATE, tweens;
	public static ComponentMapper<NamesComponent> names;
	/**
	 * chompables and loads read DropComponent.
	 */
	public static ComponentMapper<DropComponent> drops, drop, chompables, loads;
	public static ComponentMapper<MissileComponent> missiles, decorators;
	public static ComponentMapper<ClickableComponent> clickables, clickable;
	public static ComponentMapper<HealthBarComponent> healthBar, healthBars;
	/**
	 * Six names share the single statusMapper reference.
	 */
	public static ComponentMapper<StatusComponent> statuses, status, collision, bodyMapper, radii, battleFlags;
	public static ComponentMapper<Dropable> dropables, dropable, stats;
	public static ComponentMapper<ParticleComponent> particle;
	/**
	 * expiring is a CapacityComponent mapper.
	 */
	public static ComponentMapper<CapacityComponent> capacities, expiring;
	public static ComponentMapper<TweenComponent> tween;
	public static ComponentMapper<SpawnComponent> spawns;
	/**
	 * attack and timings are aliases of cooldownMapper.
	 */
	public static ComponentMapper<CooldownComponent> cooldowns, cooldown, attack, timings;
	public static ComponentMapper<IntListComponent> intList, intLists, collectors;
	/**
	 * linkOwners and chest read ProgressComponent.
	 */
	public static ComponentMapper<ProgressComponent> progress, progresses, linkOwners, chest;
	public static ComponentMapper<ScaleComponent> scale, scaleTags;
	public static ComponentMapper<SpellComponent> spell, spells;
	public static ComponentMapper<SkillComponent> skills, skill;
	public static ComponentMapper<SizeComponent> sizes, size;
	public static ComponentMapper<Fade> fade;
	public static ComponentMapper<FlightData> flight;
	public static ComponentMapper<ChainAttack> chainAttack;
	public static ComponentMapper<LabelComponent> label;
	public static ComponentMapper<RectComponent> rect;
	/**
	 * roles reads KindComponent.
	 */
	public static ComponentMapper<KindComponent> kind, roles;
	public static ComponentMapper<TimerComponent> timers;
	public static ComponentMapper<GroupComponent> group;
	public static ComponentMapper<ChildGroupComponent> childGroup;
	/**
	 * flags is a VelocityComponent mapper.
	 */
	public static ComponentMapper<VelocityComponent> velocity, velocities, flags;
	public static ComponentMapper<TintComponent> tint;
	public static ComponentMapper<Attach> attach;
	public static ComponentMapper<EffectPoolComponent> effectPool;
	public static ComponentMapper<DelayComponent> delay;
	public static ComponentMapper<BoundsComponent> bounds;
	/**
	 * protectors, shields, bounces and acceleration have no xxxMapper field; mapComponents obtains
	 * them straight from the engine.
	 */
	public static ComponentMapper<ProtectorComponent> protectors;
	/**
	 * statsMapper is a ShieldComponent mapper, while stats is an alias of dropableMapper.
	 */
	public static ComponentMapper<ShieldComponent> shields, statsMapper;
	public static ComponentMapper<BounceComponent> bounces;
	public static ComponentMapper<AccelerationComponent> acceleration;
	
	/**
	 * Each array is fetched once in mapComponents from a fixed group name and kept until the next
	 * call. decoratorEntities alone uses a plural name, "decorators".
	 */
	public static com.ecs.utils.EntityArray<com.ecs.Entity> defenderEntities;
	public static com.ecs.utils.EntityArray<com.ecs.Entity> alienEntities;
	public static com.ecs.utils.EntityArray<com.ecs.Entity> missileEntities;
	public static com.ecs.utils.EntityArray<com.ecs.Entity> bulletEntities;
	public static com.ecs.utils.EntityArray<com.ecs.Entity> dropableEntities;
	public static com.ecs.utils.EntityArray<com.ecs.Entity> decoratorEntities;
	public static com.ecs.utils.EntityArray<com.ecs.Entity> eduFishEntities;
	public static com.ecs.utils.EntityArray<com.ecs.Entity> eduBossEntities;
	public static com.ecs.utils.EntityArray<com.ecs.Entity> bubbleEntities;
	public static com.ecs.utils.EntityArray<com.ecs.Entity> gameDoEntities;
	public static com.ecs.utils.EntityArray<com.ecs.Entity> battleDropEntities;
	public static com.ecs.utils.EntityArray<com.ecs.Entity> npcEntities;
	/**
	 * Reads the big_stuff group, which the alias allEntities also points at.
	 */
	public static com.ecs.utils.EntityArray<com.ecs.Entity> bigStuffEntities;
	public static com.ecs.utils.EntityArray<com.ecs.Entity> cubEntities;

	// The callers' names for the bags above.
	public static com.ecs.utils.EntityArray<com.ecs.Entity> aliens, enemyEntities, waves, defenders, towers, songTargets,
			friendlyEntities, projectiles, bullets, bubbles, dropItems, hitTargets, bombs, entities, units, activeFish,
			fishEntities, stunTargets, eduBosses, targetEntities, damageTargets, pendingDrops;
	/**
	 * The second list of names for the same fourteen arrays, assigned at the end of mapComponents.
	 */
	public static com.ecs.utils.EntityArray<com.ecs.Entity> seekers, followers, wanderers, targets, allEntities,
			frontEffects, rearEffects, backEffects, frontLayer, backLayer, followingFish, followingItems, linked,
			flyingEntities, groundEntities, walterEntities, spawners, sensors, pendingAliens, linkTargets, battleFishes,
			activeSkills;
	
	/**
	 * groupManager is read from this engine and used at once for the group arrays, so the engine
	 * must already contain a GroupManager. Primaries are set before the aliases that copy them; an
	 * alias line moved above its primary would copy the old value, which is null on the first
	 * call.
	 */
	public static void mapComponents(com.ecs.Engine engine) {
		// Primary mappers, one per component class, each taken from this engine.
		positionMapper = engine.c(OffsetComponent.class);
		renderMapper = engine.c(RenderComponent.class);
		spriteMapper = engine.c(SpriteComponent.class);
		namesMapper = engine.c(NamesComponent.class);
		vectorMapper = engine.c(VectorComponent.class);
		// A second OffsetComponent mapper, taken separately from positionMapper.
		offsetMapper = engine.c(OffsetComponent.class);
		tintMapper = engine.c(TintComponent.class);
		boundsMapper = engine.c(BoundsComponent.class);

		statusMapper = engine.c(StatusComponent.class);
		capacityMapper = engine.c(CapacityComponent.class);
		healthBarMapper = engine.c(HealthBarComponent.class);
		healthMapper = engine.c(HealthComponent.class);
		movementMapper = engine.c(MovementComponent.class);
		flightMapper = engine.c(FlightData.class);
		nameMapper = engine.c(NameComponent.class);
		cooldownMapper = engine.c(CooldownComponent.class);
		tweenMapper = engine.c(TweenComponent.class);
		sizeMapper = engine.c(SizeComponent.class);
		scaleMapper = engine.c(ScaleComponent.class);
		chainAttackMapper = engine.c(ChainAttack.class);
		idMapper = engine.c(IdComponent.class);
		delayMapper = engine.c(DelayComponent.class);
		groupMapper = engine.c(GroupComponent.class);
		childGroupMapper = engine.c(ChildGroupComponent.class);
		idleMapper = engine.c(IdleComponent.class);
		effectPoolMapper = engine.c(EffectPoolComponent.class);
		
		
		// Mappers for missiles, pets, rectangles, drops, velocity and attachment.
		missileMapper = engine.c(MissileComponent.class);
		petMapper = engine.c(Pet.class);
		rectMapper = engine.c(RectComponent.class);
		dropMapper = engine.c(DropComponent.class);
		velocityMapper = engine.c(VelocityComponent.class);
		attachMapper = engine.c(Attach.class);		
		
		clickableMapper = engine.c(ClickableComponent.class);
		frameAnimationMapper = engine.c(FrameAnimationComponent.class);
		activeMapper = engine.c(ActiveComponent.class);

		fadeMapper = engine.c(Fade.class);
		particleMapper = engine.c(ParticleComponent.class);
		labelMapper = engine.c(LabelComponent.class);
		
		
		// This StateComponent is the component-package import.
		stateMapper = engine.c(StateComponent.class);
		stateStackMapper = engine.c(StateStackComponent.class);		
		fishMapper = engine.c(FishComponent.class);
		dropableMapper = engine.c(Dropable.class);

		intListMapper = engine.c(IntListComponent.class);
		spellMapper = engine.c(SpellComponent.class);
		kindMapper = engine.c(KindComponent.class);
		progressMapper = engine.c(ProgressComponent.class);
		spawnMapper = engine.c(SpawnComponent.class);
		
		timerMapper = engine.c(TimerComponent.class);
		skillMapper = engine.c(SkillComponent.class);
		// Must be non-null before the group lookups below run.
		groupManager = engine.a(com.ecs.managers.GroupManager.class);

		// Group arrays by fixed string name.
		defenderEntities = groupManager.a("defender");
		alienEntities = groupManager.a("alien");
		missileEntities = groupManager.a("missile");
		bulletEntities = groupManager.a("bullet");		
		dropableEntities = groupManager.a("dropable");
		decoratorEntities = groupManager.a("decorators");
		eduFishEntities = groupManager.a("edu_fish");
		eduBossEntities = groupManager.a("edu_boss");
		bubbleEntities = groupManager.a("bubble");
		gameDoEntities = groupManager.a("game_do");
		battleDropEntities = groupManager.a("battle_drop");
		npcEntities = groupManager.a("npc");
		bigStuffEntities = groupManager.a("big_stuff");
		cubEntities = groupManager.a("cub");

		// groups and tags both point at the GroupManager; no TagManager is read here even though
		// GameEngine adds one.
		groups = tags = groupManager;
		// The offset aliases copy offsetMapper, not positionMapper, although both map the same
		// class.
		offsets = offset = positions = offsetMapper;
		sprite = sprites = spriteMapper;
		movements = movement = pathFollow = linkMapper = movementMapper;
		fishes = fish = fishStates = fishMapper;
		frameAnimations = frameAnimation = animation = animations = frameAnimationMapper;
		vector = vectors = rotation = laneMove = vectorMapper;
		healths = health = bleedables = healthMapper;
		pets = pet = damage = petMapper;
		stateStacks = stateStack = stateStackMapper;
		// states, STATE and tweens share the StateComponent mapper.
		states = STATE = tweens = stateMapper;
		names = namesMapper;
		drops = drop = chompables = loads = dropMapper;
		missiles = decorators = missileMapper;
		clickables = clickable = clickableMapper;
		healthBar = healthBars = healthBarMapper;
		// All six names get one reference.
		statuses = status = collision = bodyMapper = radii = battleFlags = statusMapper;
		dropables = dropable = stats = dropableMapper;
		particle = particleMapper;
		capacities = expiring = capacityMapper;
		tween = tweenMapper;
		spawns = spawnMapper;
		cooldowns = cooldown = attack = timings = cooldownMapper;
		intList = intLists = collectors = intListMapper;
		progress = progresses = linkOwners = chest = progressMapper;
		scale = scaleTags = scaleMapper;
		spell = spells = spellMapper;
		skills = skill = skillMapper;
		sizes = size = sizeMapper;
		fade = fadeMapper;
		flight = flightMapper;
		chainAttack = chainAttackMapper;
		label = labelMapper;
		rect = rectMapper;
		kind = roles = kindMapper;
		timers = timerMapper;
		group = groupMapper;
		childGroup = childGroupMapper;
		velocity = velocities = flags = velocityMapper;
		tint = tintMapper;
		attach = attachMapper;
		effectPool = effectPoolMapper;
		delay = delayMapper;
		bounds = boundsMapper;
		// These four types are mapped only here, directly from the engine, with no primary field.
		protectors = engine.c(ProtectorComponent.class);
		// shields and statsMapper receive the same ShieldComponent mapper.
		shields = statsMapper = engine.c(ShieldComponent.class);
		bounces = engine.c(BounceComponent.class);
		acceleration = engine.c(AccelerationComponent.class);

		// Group aliases follow the same one-array-many-names pattern as the mapper aliases.
		aliens = enemyEntities = waves = alienEntities;
		defenders = towers = songTargets = friendlyEntities = defenderEntities;
		projectiles = missileEntities;
		bullets = bulletEntities;
		bubbles = bubbleEntities;
		dropItems = hitTargets = dropableEntities;
		// Five names for the edu_fish array.
		entities = units = activeFish = fishEntities = stunTargets = eduFishEntities;
		eduBosses = targetEntities = damageTargets = eduBossEntities;
		// pendingDrops and bombs both read the game_do group.
		pendingDrops = bombs = gameDoEntities;
		// The other names stand for the group whose entities carry what their callers read.
		seekers = battleDropEntities;
		// Five more names for the defender group, beyond defenders, towers, songTargets and
		// friendlyEntities.
		wanderers = groundEntities = rearEffects = backLayer = battleFishes = defenderEntities;
		// Five more names for the alien group.
		followers = flyingEntities = frontEffects = frontLayer = pendingAliens = alienEntities;
		followingFish = backEffects = linkTargets = eduFishEntities;
		followingItems = missileEntities;
		targets = spawners = activeSkills = eduBossEntities;
		// allEntities holds only the big_stuff group, not every entity.
		allEntities = bigStuffEntities;
		linked = sensors = npcEntities;
		// walterEntities holds the cub group.
		walterEntities = cubEntities;
	}
}
