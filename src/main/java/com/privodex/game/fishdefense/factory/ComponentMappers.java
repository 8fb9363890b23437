package com.privodex.game.fishdefense.factory;

import com.b.d_2;
import com.privodex.game.fishdefense.component.ActiveComponent;
import com.privodex.game.fishdefense.component.Attach;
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
import com.privodex.game.fishdefense.component.PositionComponent;
import com.privodex.game.fishdefense.component.ProgressComponent;
import com.privodex.game.fishdefense.component.RectComponent;
import com.privodex.game.fishdefense.component.RenderComponent;
import com.privodex.game.fishdefense.component.ScaleComponent;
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
import com.privodex.game.fishdefense.resource.graphics.KindComponent;

/**
 * These static fields stay null until mapComponents runs. Each call replaces all of them, so they
 * belong to the most recently built GameEngine.
 */
public class ComponentMappers {
	public static d_2<PositionComponent> positionMapper;
	public static d_2<RenderComponent> renderMapper;
	public static d_2<SpriteComponent> spriteMapper;
	public static d_2<NamesComponent> namesMapper;
	public static d_2<VectorComponent> vectorMapper;
	public static d_2<OffsetComponent> offsetMapper;
	public static d_2<TintComponent> tintMapper;
	public static d_2<BoundsComponent> boundsMapper;
	public static d_2<StatusComponent> statusMapper;
	public static d_2<CapacityComponent> capacityMapper;
	public static d_2<HealthBarComponent> healthBarMapper;
	public static d_2<HealthComponent> healthMapper;
	public static d_2<MovementComponent> movementMapper;
	public static d_2<FlightData> flightMapper;
	public static d_2<NameComponent> nameMapper;
	public static d_2<CooldownComponent> cooldownMapper;
	public static d_2<TweenComponent> tweenMapper;
	public static d_2<SizeComponent> sizeMapper;
	public static d_2<ScaleComponent> scaleMapper;
	public static d_2<ChainAttack> chainAttackMapper;
	public static d_2<IdComponent> idMapper;
	public static d_2<DelayComponent> delayMapper;
	public static d_2<GroupComponent> groupMapper;
	public static d_2<ChildGroupComponent> childGroupMapper;
	public static d_2<IdleComponent> idleMapper;
	public static d_2<EffectPoolComponent> effectPoolMapper;
	
	public static d_2<MissileComponent> missileMapper;
	public static d_2<Pet> petMapper;
	public static d_2<RectComponent> rectMapper;
	public static d_2<DropComponent> dropMapper;
	public static d_2<VelocityComponent> velocityMapper;
	public static d_2<Attach> attachMapper;

	public static d_2<ClickableComponent> clickableMapper;
	public static d_2<FrameAnimationComponent> frameAnimationMapper;
	public static d_2<ActiveComponent> activeMapper;
	public static d_2<Fade> fadeMapper;
	public static d_2<ParticleComponent> particleMapper;
	public static d_2<LabelComponent> labelMapper;
	
	public static d_2<StateComponent> stateMapper;
	public static d_2<StateStackComponent> stateStackMapper;	
	public static d_2<FishComponent> fishMapper;
	public static d_2<Dropable> dropableMapper;	
	
	public static d_2<IntListComponent> intListMapper;	
	public static d_2<SpellComponent> spellMapper;
	public static d_2<KindComponent> kindMapper;	
	public static d_2<ProgressComponent> progressMapper;	
	public static d_2<SpawnComponent> spawnMapper;	
	
	public static d_2<TimerComponent> timerMapper;	
	public static d_2<SkillComponent> skillMapper;	
	
	/**
	 * Obtained by passing its class to the engine. This relies on GameEngine adding a com.b.b.a_2
	 * instance before it calls mapComponents.
	 */
	public static com.b.b.a_2 groupManager;
	
	public static com.b.d.b_2<com.b.f> defenderEntities;
	public static com.b.d.b_2<com.b.f> alienEntities;
	public static com.b.d.b_2<com.b.f> missileEntities;
	public static com.b.d.b_2<com.b.f> bulletEntities;
	public static com.b.d.b_2<com.b.f> dropableEntities;
	public static com.b.d.b_2<com.b.f> decoratorEntities;
	public static com.b.d.b_2<com.b.f> eduFishEntities;
	public static com.b.d.b_2<com.b.f> eduBossEntities;
	public static com.b.d.b_2<com.b.f> bubbleEntities;
	public static com.b.d.b_2<com.b.f> gameDoEntities;
	public static com.b.d.b_2<com.b.f> battleDropEntities;
	public static com.b.d.b_2<com.b.f> npcEntities;
	public static com.b.d.b_2<com.b.f> bigStuffEntities;
	public static com.b.d.b_2<com.b.f> cubEntities;
	
	/**
	 * Called from GameEngine's constructor after every system is added. A component used through a
	 * static mapper needs both a field and a line here, or that field stays null.
	 */
	public static void mapComponents(com.b.n engine) {
		positionMapper = engine.c(PositionComponent.class);
		renderMapper = engine.c(RenderComponent.class);
		spriteMapper = engine.c(SpriteComponent.class);
		namesMapper = engine.c(NamesComponent.class);
		vectorMapper = engine.c(VectorComponent.class);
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
		groupManager = engine.a(com.b.b.a_2.class);

		// The group names are plain strings and are used exactly as spelled, such as the plural
		// "decorators" and the underscored "edu_fish".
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
	}
}
