/*
 * Resolves what happens when a reward box is opened. Each kind of box plays the same particles and
 * sound before its own outcome. Depending on ProgressComponent.kind, openBox spawns a follow-up
 * box, runs a random event, counts a combo hit, summons bosses, unlocks a tank item or applies one
 * of four tank effects. Several outcomes also advance quests through the shared UpgradeHandler.
 * Results reach the rest of the game through GameHelper.dispatchEvent or the service locator, and
 * effect states are placed on newly made engine entities.
 */
package com.privodex.game.fishdefense.effect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.ecs.Entity;
import com.ecs.Engine;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.ProgressComponent;
import com.privodex.game.fishdefense.component.SizeComponent;
import com.privodex.game.fishdefense.component.StateComponent;
import com.privodex.game.fishdefense.component.StateStackComponent;
import com.privodex.game.fishdefense.behavior.StateFactory;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.message.ColoredText;
import com.privodex.game.fishdefense.model.ComboCounter;
import com.privodex.game.fishdefense.model.ItemInfo;
import com.privodex.game.fishdefense.system.edu.EduBossSystem;

public class RewardHandler
{
	public static void openBox(Engine engine, Entity entityBox)
	{
		final Profile gameState = ServiceLocator.getInstance().get(Profile.class); 

		// Position and box data are read into locals before the box entity is handled, and every
		// branch below uses these locals.
		OffsetComponent offset = ComponentMappers.offsets.a(entityBox);
		ProgressComponent box = ComponentMappers.progresses.a(entityBox);
		
		// visual box remove
		entityBox.f();
		
		// visual effect
		EntityFactory.spawnParticles(engine,offset.x, offset.y, "particles/bomb/papaw_explode.p", "particles/bomb", true);
		ServiceLocator.getInstance().get(SoundManager.class).playEffect("sfx_open_bubble_exp.mp3");

		// Kinds not listed here, such as 4, get only the shared particles and sound.
		switch(box.kind)
		{
			// new box
			case 1:
				EntityFactory.spawnBox(engine, box.rewardId, offset.x, offset.y);
				
				ServiceLocator.getInstance().get(UpgradeHandler.class).upgradeItem(3, 1);
				ServiceLocator.getInstance().get(SoundManager.class).playEffect("sfx_open_box.ogg");
				break;
			
			// trigger random events
			case 2:
				RandomEvents.runRandomEvent(engine, offset.x, offset.y);
				
				ServiceLocator.getInstance().get(SoundManager.class).playEffect("sfx_open_boxaward.ogg");
				ServiceLocator.getInstance().get(UpgradeHandler.class).upgradeItem(5, 1);
				break;
				
			case 3:
				ItemInfo item = (ItemInfo)box.data;
				ComboCounter combo = ServiceLocator.getInstance().get(ComboCounter.class);
				// The combo count returned here travels as the z of the Vector3, next to the box
				// position.
				int c = combo.addHit(item);
				GameHelper.dispatchEvent(3010, new Vector3(offset.x, offset.y, c));
				break;
				
			// spawn alien bosses
			case 5: 
			{
				boolean ok = true;
				int ncount = 0; 
				
				// Item ids 2007, 2008 and 2009 summon one, two and three bosses. Any other id
				// summons none, shows no tip, but still advances quest 3 and plays the sound.
				switch(box.itemId)
				{
					case 2007: ncount=1; break;
					case 2008: ncount=2; break;
					case 2009: ncount=3; break;
				}		
				
				boolean triggered = ncount>0;
				
				for(int i = 0; i < ncount; ++i) {
					// The non-short-circuit &= still calls triggerBoss for every boss after a
					// failure. A single false result, for example on the second of two calls for
					// id 2008, suppresses the tip.
					ok &= engine.b(EduBossSystem.class).triggerBoss(offset.x, offset.y, 65, true);
				}
				
				if(triggered && ok) {
					ColoredText coloredText = new ColoredText();
					coloredText.setText(ServiceLocator.getInstance().get(I18nManager.class).getText("tip_open_bubble_alien"), Color.RED);
					ServiceLocator.getInstance().get(com.c.a.b.b_2.class).a(1025, coloredText);
				}
				
				ServiceLocator.getInstance().get(UpgradeHandler.class).upgradeItem(3, 1);
				ServiceLocator.getInstance().get(SoundManager.class).playEffect("sfx_open_box.ogg");
				break;
			}
				
			// unlock tank item
			case 6:
				grantItem(engine, entityBox, box);
				break;
	
			// special boxes, skipped when already unlocked.
			case 7:
				// Cases 7 to 10 check tank slots 3, 1, 2 and 4 in that order, so a box whose slot
				// is already unlocked has no effect beyond the shared ones.
				if( !gameState.tank.isUnlocked(3) )
					applyStun(engine, box);
				break;
	
			case 8:
				if( !gameState.tank.isUnlocked(1) )
					applyWalterSpell(engine, box);
				break;
	
			case 9:	
				if( !gameState.tank.isUnlocked(2) )
					applySlowBubble(engine, box);
				break;
	
			case 10:
				if( !gameState.tank.isUnlocked(4) )
					spawnBubble(engine, box);
				break;
		}			
	}
	
	private static void grantItem(Engine engine, Entity entityBox, ProgressComponent box) 
	{
		Profile gameState = ServiceLocator.getInstance().get(Profile.class);
		// box.value is both the unlocked slot and the first field of the event, along with the box
		// position.
		gameState.tank.unlock(box.value);
		
		OffsetComponent offset = ComponentMappers.offsets.a(entityBox);
		ColoredText th = new ColoredText();
		th.data = new Vector2(offset.x, offset.y);
		th.first = box.value;
		GameHelper.dispatchEvent(3019, th);
	}

	private static void applySlowBubble(Engine engine, ProgressComponent box) {
		Entity entity = engine.e();
		StateComponent state = engine.e(StateComponent.class);
		state.setState(StateFactory.createSlow(box.amount, box.duration, box.value));
		entity.a(state);
		
		// add to engine
		entity.d();
		
		I18nManager i18n = ServiceLocator.getInstance().get(I18nManager.class);
		
		ColoredText coloredText = new ColoredText();
		// The shown amount is truncated by the int cast, so an amount of 2.7 appears as 2.
		coloredText.setText(i18n.getFormatted("tip_tank_bubble_slow", Integer.valueOf((int)box.amount)), Color.YELLOW);
		GameHelper.dispatchEvent(1025, coloredText);
	}
	
	private static void spawnBubble(Engine engine, ProgressComponent box) {
		Entity entity = engine.e();
		StateComponent state = engine.e(StateComponent.class);
		// The same box.value is passed as a float to the state and as an Integer in the event.
		state.setState(StateFactory.createStateWithTarget((float)box.value, box.subValue));		
		entity.a(state);
		entity.d();
		
		GameHelper.dispatchEvent(3018, Integer.valueOf(box.value));
	}
	
	private static void applyStun(Engine engine, ProgressComponent box) {
		Entity entity = engine.e();
		StateStackComponent state = engine.e(StateStackComponent.class);
		state.push(StateFactory.createStun(4, box.value, box.amount, 0.3f));		
		entity.a(state);
		entity.d();		
	}
	
	private static void applyWalterSpell(Engine engine, ProgressComponent box) 
	{
		com.ecs.utils.EntityArray<Entity> walters = ComponentMappers.walterEntities;
		int walterCount = walters.b();
		
		// Every walter entity gets the effect; with none, only the sound plays.
		for(int i = 0; i < walterCount; ++i)
		{
			Entity e = walters.a(i);	
			
			// A walter without a SizeComponent gets a new one with remaining box.value. One that has
			// it adds box.value, for example 5 plus 3 gives 8. Either way, rate is reset to
			// 500.
			SizeComponent sizeFx = ComponentMappers.sizes.b(e);
			
			if(sizeFx == null) {
				sizeFx = engine.e(SizeComponent.class);
				sizeFx.rate = 500f;
				sizeFx.remaining = box.value;
						
				e.a(sizeFx).e();
			} else {
				sizeFx.rate = 500f;
				sizeFx.remaining += (float)box.value;
			}
		}
		
		ServiceLocator.getInstance().get(SoundManager.class).playEffect("spell_walter_die.ogg");
	}
}
