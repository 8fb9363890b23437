/*
 * Builds one ECS engine, with its managers, systems and event handlers, on construction, then
 * points the static ComponentMappers at it. start pulls Profile and FishConfigs from the service
 * locator and creates entities for saved fish and bosses. update advances the engine each frame
 * and then the profile. start must run before update, because update dereferences gameController
 * and only start sets it.
 */
package com.privodex.game.fishdefense.factory;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.google.inject.Singleton;
import com.privodex.game.fishdefense.CrashLogger;
import com.privodex.game.fishdefense.ScreenLayout;
import com.privodex.game.fishdefense.component.StateSystem;
import com.privodex.game.fishdefense.effect.ComponentRegistry;
import com.privodex.game.fishdefense.event.ActionEvent;
import com.privodex.game.fishdefense.event.CounterComponent;
import com.privodex.game.fishdefense.event.GameEvent;
import com.privodex.game.fishdefense.event.LinkComponent;
import com.privodex.game.fishdefense.event.MarkerComponent;
import com.privodex.game.fishdefense.event.PairComponent;
import com.privodex.game.fishdefense.event.StateComponent;
import com.privodex.game.fishdefense.event.TimerComponent;
import com.privodex.game.fishdefense.combat.BattleEventHandler;
import com.privodex.game.fishdefense.combat.BonusHandler;
import com.privodex.game.fishdefense.combat.ClearHandler;
import com.privodex.game.fishdefense.combat.CombatEventSystem;
import com.privodex.game.fishdefense.combat.DamageHandler;
import com.privodex.game.fishdefense.combat.DropHandler;
import com.privodex.game.fishdefense.combat.ProtectorHandler;
import com.privodex.game.fishdefense.combat.SpawnHandler;
import com.privodex.game.fishdefense.model.PlayerProgress;
import com.privodex.game.fishdefense.model.SavedFish;
import com.privodex.game.fishdefense.model.SavedUnit;
import com.privodex.game.fishdefense.model.TankSpellBonus;
import com.privodex.game.fishdefense.system.AccelerateVelocitySystem;
import com.privodex.game.fishdefense.system.AimByVelocitySystem;
import com.privodex.game.fishdefense.system.AttackSystem;
import com.privodex.game.fishdefense.system.BoundsSystem;
import com.privodex.game.fishdefense.system.BubbleSystem;
import com.privodex.game.fishdefense.system.BuffContainerSystem;
import com.privodex.game.fishdefense.system.ChainAttackSystem;
import com.privodex.game.fishdefense.system.ColorAnimationSystem;
import com.privodex.game.fishdefense.system.DecoratorContainerSystem;
import com.privodex.game.fishdefense.system.DecoratorSystem;
import com.privodex.game.fishdefense.system.DispatchEventSystem;
import com.privodex.game.fishdefense.system.DropObjectSystem;
import com.privodex.game.fishdefense.system.DropableSystem;
import com.privodex.game.fishdefense.system.ExpiringSystem;
import com.privodex.game.fishdefense.system.FadeSystem;
import com.privodex.game.fishdefense.system.FlyCoinSystem;
import com.privodex.game.fishdefense.system.HealingSystem;
import com.privodex.game.fishdefense.system.LightningRenderSystem;
import com.privodex.game.fishdefense.system.MissionSystem;
import com.privodex.game.fishdefense.system.MorphSystem;
import com.privodex.game.fishdefense.system.MovementSystem;
import com.privodex.game.fishdefense.system.Particle2System;
import com.privodex.game.fishdefense.system.ParticleSystem;
import com.privodex.game.fishdefense.system.ParticleTailEmitterSystem;
import com.privodex.game.fishdefense.system.PierceDamageSystem;
import com.privodex.game.fishdefense.system.PlayerInputSystem;
import com.privodex.game.fishdefense.system.RigidCollisionSystem;
import com.privodex.game.fishdefense.system.ScaleSystem;
import com.privodex.game.fishdefense.system.SpriteAnimationSystem;
import com.privodex.game.fishdefense.system.SpriteRenderSystem;
import com.privodex.game.fishdefense.system.StackFSMSystem;
import com.privodex.game.fishdefense.system.StatisticsSystem;
import com.privodex.game.fishdefense.system.TopBarRenderSystem;
import com.privodex.game.fishdefense.system.edu.AwardSystem;
import com.privodex.game.fishdefense.system.edu.BatchCollectBonusSystem;
import com.privodex.game.fishdefense.system.edu.BoxAwardSystem;
import com.privodex.game.fishdefense.system.edu.ChallengeStatisticSystem;
import com.privodex.game.fishdefense.system.edu.CubFishSystem;
import com.privodex.game.fishdefense.system.edu.EduBossSystem;
import com.privodex.game.fishdefense.system.edu.EduFishModelSystem;
import com.privodex.game.fishdefense.system.edu.EduSpellSystem;
import com.privodex.game.fishdefense.system.edu.PersistDataSystem;
import com.privodex.game.fishdefense.system.edu.TankFishBuffSystem;
import com.privodex.game.fishdefense.system.edu.TankSystem;
import com.privodex.game.fishdefense.system.edu.WarningRangeSystem;
import com.privodex.game.fishdefense.system.game.ClearFlagSystem;
import com.privodex.game.fishdefense.system.game.DropGameSystem;
import com.privodex.game.fishdefense.system.game.GameControllerSystem;
import com.privodex.game.fishdefense.system.game.GameSpriteRenderSystem;
import com.privodex.game.fishdefense.system.game.RageSystem;
import com.core.app.service.ServiceLocator;

@Singleton
public class GameEngine {
	/**
	 * Two names for the one Engine created in initSystems.
	 */
	public com.ecs.Engine engine, world;
	
	/**
	 * All three hold the same Profile, set in start and null before it.
	 */
	public Profile gameController, profile, state;
	
	/**
	 * Set in start and passed to EntityFactory by both spawn methods.
	 */
	public FishConfigs dataService;
	
	/**
	 * Four names for the single DispatchEventSystem; registerEventProcessors uses eventDispatcher,
	 * so it must be set before that call.
	 */
	public DispatchEventSystem eventDispatcher, dispatchSystem, eventQueue, events;
	
	/**
	 * Counts exceptions caught from engine.g across all frames and is never reset, so the failures
	 * need not be consecutive.
	 */
	public int errorCount = 0;
	
	public GameEngine() {
		initSystems();
	}

	private void initSystems() {
		world = engine = new com.ecs.Engine();
		// Both managers are added before any system.
		engine.a(new com.ecs.managers.TagManager());
		// ComponentMappers.mapComponents reads this GroupManager back and uses it for the group
		// arrays.
		engine.a(new com.ecs.managers.GroupManager());
		
		// All four dispatcher names are set from the value engine.a returns.
		dispatchSystem = eventQueue = events = eventDispatcher = engine.a(new DispatchEventSystem());

		engine.a(new RageSystem());
		engine.a(new TankFishBuffSystem());
		engine.a(new BuffContainerSystem());
		engine.a(new StateSystem());
		engine.a(new MovementSystem());
		engine.a(new DropObjectSystem());
		engine.a(new ScaleSystem());
		engine.a(new AccelerateVelocitySystem());
		engine.a(new AttackSystem());
		engine.a(new StackFSMSystem());

		engine.a(new MorphSystem());
		engine.a(new ExpiringSystem());
		engine.a(new FadeSystem());
		engine.a(new ColorAnimationSystem());
		
		engine.a(new ParticleSystem());
		engine.a(new ParticleTailEmitterSystem());
		engine.a(new ChainAttackSystem());
		engine.a(new HealingSystem());
		engine.a(new DecoratorSystem());
		engine.a(new DecoratorContainerSystem());
		engine.a(new FlyCoinSystem());
		engine.a(new AimByVelocitySystem());
		engine.a(new PierceDamageSystem());
		engine.a(new RigidCollisionSystem());
		engine.a(new StatisticsSystem());
		engine.a(new DropableSystem());
		engine.a(new EduSpellSystem());
		engine.a(new TankSystem());
		engine.a(new EduFishModelSystem());
		
		engine.a(new PersistDataSystem());
		engine.a(new BoxAwardSystem());
		engine.a(new EduBossSystem());
		engine.a(new WarningRangeSystem());
		engine.a(new CubFishSystem());
		engine.a(new ChallengeStatisticSystem());
		engine.a(new DropGameSystem());
		engine.a(new PlayerInputSystem());
		engine.a(new MissionSystem());
		engine.a(new SpriteAnimationSystem());

		// BubbleSystem through GameControllerSystem are added with a true second argument, unlike
		// the systems before them and ClearFlagSystem after.
		engine.a(new BubbleSystem(), true);

		engine.a(new BatchCollectBonusSystem(), true);
		engine.a(new BoundsSystem(), true);
		engine.a(new AwardSystem(), true);
		engine.a(new SpriteRenderSystem(), true);
		engine.a(new TopBarRenderSystem(), true);
		engine.a(new LightningRenderSystem(), true);
		engine.a(new Particle2System(), true);
		engine.a(new GameSpriteRenderSystem(), true);
		engine.a(new GameControllerSystem(), true);

		// Added after every flagged system.
		engine.a(new ClearFlagSystem());

		// Processors are registered on the dispatcher before the no-argument engine.a call and
		// before mappers are wired.
		registerEventProcessors();
		engine.a();

		// ComponentMappers holds static fields, so every new GameEngine overwrites them with
		// mappers from its own engine. This call needs the com.ecs.managers.GroupManager instance added near the top
		// of this method.
		ComponentMappers.mapComponents(engine);
	}

	/**
	 * Called last in start, after both spawn passes, with the profile already set.
	 */
	private void initGameState() {
		TankSpellBonus.applyTankSpells(gameController);
	}

	/**
	 * Creates one edu boss per saved boss at a random point. MathUtils.random with an int gives a
	 * whole number from 0 to 1280 inclusive for x, and 0 to 720 for y.
	 */
	private void spawnRandomObjects() {
		PlayerProgress pg = gameController.tank;
		// With no saved progress, no bosses are spawned.
		if (pg != null) {
			Array<SavedUnit> bossList = pg.bossList;
			for (int i = 0, s = bossList.size; i < s; i++) {
				float x = MathUtils.random(1280);
				float y = MathUtils.random(720);

				SavedUnit savedUnit = bossList.get(i);
				EntityFactory.createEduBoss(engine, savedUnit, dataService, x, y);
			}
		}
	}

	/**
	 * Only fish whose isActive is true get an entity, all placed at the fixed point (100, 100).
	 */
	private void spawnReadyObjects() {
		PlayerProgress pg = gameController.tank;	
		if (pg != null){		
			Array<SavedFish> list = pg.fishList;
			for (int i = 0, s = list.size; i < s; i++) {
				SavedFish fishModel = list.get(i);
				if (fishModel.isActive()){
					EntityFactory.createEduFish(engine, fishModel, 100, 100, dataService);
				}
			}
		}
	}

	/**
	 * Each of the eight event classes gets one handler instance that lasts as long as the engine.
	 */
	private void registerEventProcessors() {
		eventDispatcher.registerEventProcessor(PairComponent.class, new CombatEventSystem());
		eventDispatcher.registerEventProcessor(GameEvent.class, new BattleEventHandler());
		// These TimerComponent and StateComponent classes come from the event package, not the
		// component-package types mapped in ComponentMappers.
		eventDispatcher.registerEventProcessor(TimerComponent.class, new DamageHandler());
		eventDispatcher.registerEventProcessor(StateComponent.class, new ClearHandler());
		eventDispatcher.registerEventProcessor(ActionEvent.class, new ProtectorHandler());
		
		eventDispatcher.registerEventProcessor(MarkerComponent.class, new DropHandler());

        eventDispatcher.registerEventProcessor(CounterComponent.class, new SpawnHandler());
        eventDispatcher.registerEventProcessor(LinkComponent.class, new BonusHandler());

	}

	/**
	 * Factories and layout are set up before any entity is created. profile and dataService are
	 * assigned before the spawn methods, which read both.
	 */
	public void start() {
		ComponentRegistry.registerFactories();

		ScreenLayout.computeLayout();
		
		state = profile = gameController = ServiceLocator.getInstance().get(Profile.class);
		
		dataService = ServiceLocator.getInstance().get(FishConfigs.class);
		
		// Saved fish are spawned before bosses.
		spawnReadyObjects();

		spawnRandomObjects();

		initGameState();
	}

	/**
	 * engine.a(delta) sits outside the try, so an exception there propagates on its first
	 * occurrence. Only engine.g failures are counted.
	 */
	public void update(float delta) {
		engine.a(delta);
		
		try {
			engine.g();
		}
		catch(Exception e) {
			CrashLogger.logException(e);
			e.printStackTrace();
			
			// rethrow once failures keep repeating
			if (errorCount++ > 5)
				throw new RuntimeException(e);
		}

		// Runs even in a frame where an engine.g exception was swallowed.
		gameController.update(delta);
	}
}
