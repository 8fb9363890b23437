/*
 * Spawns reward items at a random x between 100 and 1180 at y -50, checked on a 10-second tick (60
 * / 6). Each tick adds 10 to elapsed. With no bonus2Value, item 2002 plus an optional shell drop
 * appears every 60 seconds; otherwise the threshold comes from calcNextInterval and is redrawn
 * after each spawn. Every tick also polls the pearl table when unlock 7005 is held, and polls the
 * chest table through checkBuffBubble. A drop table returning -1 means nothing is due.
 */
package com.privodex.game.fishdefense.system.edu;

import com.ecs.Aspect;
import com.ecs.Entity;
import com.ecs.systems.IntervalBatchSystem;
import com.ecs.utils.EntityArray;
import com.core.app.service.ServiceLocator;
import com.badlogic.gdx.math.MathUtils;
import com.privodex.game.fishdefense.DropTables;
import com.privodex.game.fishdefense.component.ProgressComponent;
import com.privodex.game.fishdefense.effect.GameModule;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.model.TankSpellBonus;

/** This system in charge of spawn awards */
public class AwardSystem extends IntervalBatchSystem
	implements GameModule {	
	
	private static final float NORMAL_INTERVAL = 60; // award every ... seconds
	private static final float OFFSET = 5;

	private float elapsed;
	private float currentInerval;	

	public AwardSystem() {		
		super(Aspect.d(), NORMAL_INTERVAL / 6);
	}
	
	private void calcNextInterval() {
		// The threshold is bonus2Value plus or minus up to 5. It is only compared on 10-second
		// ticks, so 30 drawing 33.2 fires on the fourth tick, at elapsed 40.
		currentInerval = TankSpellBonus.bonus2Value + MathUtils.random(-OFFSET, OFFSET);
	}
	
	/**
	 * Polls one chest drop, spawns it and fills its progress component with values scaled by tank
	 * level; drop ids outside 2010 to 2014 are spawned with progress untouched.
	 */
	private void checkBuffBubble() {
		int drop = DropTables.chestDrops.poll();
		if (drop != -1) {
			Profile gameData = ServiceLocator.getInstance().get(Profile.class);
			float x = MathUtils.random(100, 1180);
			Entity en = EntityFactory.spawnItem(world, x, -50, drop);
			
			ProgressComponent progress = ComponentMappers.progress.get(en);
			int level = gameData.tank.getLevel();
			switch (drop) {
			case 2010:				
				progress.value = 3;
				// Values scale with tank level. For example, at level 4 the amount is 50 + 4 *
				// 35 = 190.
				progress.amount = 50 + level * 35;
				break;
			case 2011:
				progress.value = 90 + level * 10;
				break;
			case 2012:
				progress.value = 4;// Fixed
				progress.amount = 10.0f;// Fixed
				// Integer division raises the duration by 10 only every tenth level: level 25
				// gives 165 + 20 = 185.
				progress.duration = 165 + (level / 10) * 10;
				break;
			case 2013:
				progress.value = 200 + level * 50;
				break;
			case 2014:
				progress.value = 10;
				progress.subValue = 100 + level * 5;
				// At level 10 this gives amount 0.7 and subValue 150.
				progress.amount = 0.5f + level * 0.02f;
				break;
			}
		}
	}

	@Override
	public void initGame(FishDefenseGame game) {
		// Do nothing
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		
		// Computed here so the bonus path has a threshold before its first spawn; it uses
		// bonus2Value as it stands at initialization.
		calcNextInterval();
	}

	@Override
	protected void processEntities(EntityArray<Entity> entities) {
		final boolean abundance = ServiceLocator.getInstance().get(Profile.class).tank.unlocks.containsKey(7005);
				
		elapsed += getInterval();
		
		if (TankSpellBonus.bonus2Value != 0) {
			if (elapsed >= currentInerval) {											
				// elapsed is set to 0 rather than reduced, so any time past the threshold is
				// dropped.
				elapsed = 0;
				
				float x = MathUtils.random(100, 1180);
				if (TankSpellBonus.bonus2Extra != 0) {
					EntityFactory.spawnItem(world, x, -50, TankSpellBonus.bonus2Extra);
				}
				
				// Multi-place
				int drop = DropTables.shellDrops.poll();
				if (drop != -1) {
					x = MathUtils.random(100, 1180);
					EntityFactory.spawnItem(world, x, -50, drop);
				}
				ServiceLocator.getInstance().get(SoundManager.class).playEffect("bubbles.ogg");
				
				calcNextInterval();
			}
		}
		else {
			if (elapsed >= NORMAL_INTERVAL) {
				elapsed = 0;
				
				float x = MathUtils.random(100, 1180);
				EntityFactory.spawnItem(world, x, -50, 2002);
				
				// Multi-place
				int drop = DropTables.shellDrops.poll();
				if (drop != -1) {
					x = MathUtils.random(100, 1180);
					EntityFactory.spawnItem(world, x, -50, drop);
				}
				ServiceLocator.getInstance().get(SoundManager.class).playEffect("bubbles.ogg");
			}
		}
		
		// The pearl and chest polls run on every 10-second tick, apart from the spawn timer above.
		if (abundance) {
			int drop = DropTables.pearlDrops.poll();
			if (drop != -1) {
				float x = MathUtils.random(100, 1180);
				EntityFactory.spawnItem(world, x, -50, drop);
			}
		}
		
		checkBuffBubble();
	}
}
