/*
 * Runs once per second over the entities it processes, reading their fish component. Fish with a
 * state gain experience, can be picked for healing and feed the upgrade-tip check. Fish without a
 * state but with a timedEffect count toward their scene time and blink near its end. begin
 * advances the 5-second timer and clears the per-pass choice, process picks the healing target and
 * sets showTip, and end applies the heal and dispatches event 3006. Each step relies on the one
 * before it in the same pass.
 */
package com.privodex.game.fishdefense.system.edu;

import com.ecs.Aspect;
import com.ecs.Entity;
import com.ecs.systems.IntervalEntitySystem;
import com.badlogic.gdx.math.MathUtils;
import com.privodex.game.fishdefense.component.FishComponent;
import com.privodex.game.fishdefense.component.HealthBarComponent;
import com.privodex.game.fishdefense.component.HealthComponent;
import com.privodex.game.fishdefense.component.ScaleComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.event.GameEvent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.system.DispatchEventSystem;
import com.privodex.game.fishdefense.system.SpriteRenderSystem;
import com.core.app.service.ServiceLocator;

public class EduFishModelSystem extends IntervalEntitySystem {
	private static final float HP_PERCENT_PER_SECOND = 0.005f;// 0.005 = 0,5%/s
	private static final float CHECK_UPGRADE_INTERVAL = 5;
	private static final float BOSS_SHINE_DURATION = 30;
	
	Entity recoverFish;// Could be null
	float currentMaxPercent; // Maxium percent of fish need recover
	DispatchEventSystem des;
	SpriteRenderSystem spriteRenderSystem;
	
	float elapsed;
	Profile gameData;
	boolean showTip;

	@SuppressWarnings("unchecked")
	public EduFishModelSystem() {
		super(Aspect.b(FishComponent.class), 1);
	}
	
	@Override
	protected void begin() {
		super.begin();
		
		// Added before any entity is processed, so process and end see the same elapsed value on
		// the pass that reaches 5.
		elapsed += getInterval();// Accumulate
		
		showTip = false;
		recoverFish = null;
		// Starting at -1 lets even a fish at 0 hp become the healing target.
		currentMaxPercent = -1;
	}
	
	@Override
	protected void end() {
		super.end();
		// Call auto heal ability. After iterates through list to find out priority fish (and apply stat). 
		// Very small amount each call
		
		if (recoverFish != null) {// Recover HP
			FishComponent fishComp = ComponentMappers.fish.get(recoverFish);
			HealthBarComponent healthBarComp = ComponentMappers.healthBar.get(recoverFish);
			HealthComponent healthComp = ComponentMappers.health.get(recoverFish);
			// Heals 0.5% of max hp, rounded: a max of 1000 heals 5, while any max below 100 rounds
			// to 0.
			int recover = Math.round(fishComp.level.hp * HP_PERCENT_PER_SECOND);
			fishComp.state.hp = Math.min(recover + fishComp.state.hp, fishComp.level.hp);
			// Sync health values
			healthBarComp.value = healthComp.hp = fishComp.state.hp;
			healthBarComp.max = healthComp.maxHp = fishComp.level.hp;
			
			// Display healing bar 4 seconds
			if (!spriteRenderSystem.isDisabled()) {
				healthBarComp.visibleTime = 4;
			}
		}
		
		if (elapsed >= CHECK_UPGRADE_INTERVAL) {
			// Reset only here, after process has already seen elapsed at or above 5 on this pass.
			elapsed = 0;
			
			if (showTip) {
				GameHelper.dispatchEvent(3006, true);
			}
			else {
				GameHelper.dispatchEvent(3006, false);
			}
		}
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		
		des = world.getSystem(DispatchEventSystem.class);
		spriteRenderSystem = world.getSystem(SpriteRenderSystem.class);
		gameData = ServiceLocator.getInstance().get(Profile.class);
	}

	@Override
	protected void process(Entity en) {
		FishComponent fish = ComponentMappers.fish.get(en);
		
		// Category 210 fish send event 2003, with count 1, on every one-second pass.
		if (fish.level.category == 210) {
			GameEvent event = GameEvent.create(2003);
			event.entity = en;
			event.count = 1;
			des.sendEvent(event);
		}
		
		if (fish.state != null) {
			fish.state.exp.add(1);// Accumulate maturity			
			
			if (fish.state.hp < fish.level.hp) {// Not at full health. Recover
				float ratio = (float)fish.state.hp / fish.level.hp;
				// The target is the damaged fish closest to full health, so a ratio of 0.9 wins
				// over 0.4. The strict comparison keeps the first fish on a tie.
				if (ratio > currentMaxPercent) {
					currentMaxPercent = ratio;
					recoverFish = en;
				}
			}
			// Experience is credited through the tank by state id, at the level's skillRate, once
			// per pass.
			gameData.tank.addFishExp(fish.state.id, fish.level.skillRate);// Accumulate per level
			
			if (elapsed >= CHECK_UPGRADE_INTERVAL && !showTip) {
				// Common check here
				if (GameHelper.isTipReady(fish.state)) {
					showTip = true;
				}
			}
		}
		else if (fish.timedEffect != null) {
			fish.timedEffect.currentTime += 1;
			
			// currentTime rises by 1 per one-second pass, so blinking covers the last 30 passes
			// before sceneTime.
			if (fish.timedEffect.currentTime > fish.timedEffect.sceneTime - BOSS_SHINE_DURATION) {
				SpriteComponent spriteCP = ComponentMappers.sprite.get(en);						
				spriteCP.alpha = 0.1f + 0.9f * Math.abs(MathUtils.sin((fish.timedEffect.sceneTime - fish.timedEffect.currentTime) * MathUtils.PI));// Sin for a little bit better style.
				
				// Setup scaling
				if (!ComponentMappers.scale.has(en)) {
					ScaleComponent scale = world.e(ScaleComponent.class);
					scale.duration = 2 * BOSS_SHINE_DURATION;
					scale.amplitude = 2;
					scale.steps = 4;
					
					en.a(scale).e();
				}
				
				// Event 2011, carrying the entity, is sent only once currentTime has passed
				// sceneTime.
				if (fish.timedEffect.currentTime > fish.timedEffect.sceneTime) {
					en.f();
					GameEvent event = GameEvent.create(2011);
					event.entity = en;
					des.sendEvent(event);
				}
			}
		}
	}
}
