/*
 * A storm state that, for remaining seconds, strikes a random point in the center panel every
 * strikeInterval seconds. Each strike plays a battle lightning effect and sound and sends a
 * TimerComponent event with no source to every fish within radius of the point. It also pushes a
 * 0.2 second delay onto any struck fish that has none. The state completes once remaining reaches
 * zero.
 */
package com.privodex.game.fishdefense.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.privodex.game.fishdefense.ScreenLayout;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.StateStackComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory2;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.effect.EffectType;
import com.privodex.game.fishdefense.event.TimerComponent;
import com.privodex.game.fishdefense.system.DispatchEventSystem;
import com.privodex.game.fishdefense.system.StackFSMSystem;
import com.core.app.service.ServiceLocator;

public class LightningStormState extends BaseState{
	
	public static final int TYPE_ID = StateIds.next();
	public float strikeInterval, damage, strikeTimer, remaining;
	public int radius;
	
	public LightningStormState() {
		stateType = TYPE_ID;
	}

	private void strikeRandomArea(com.ecs.Engine engine){
		float hitTargetX = MathUtils.random(ScreenLayout.centerPanel.x, ScreenLayout.centerPanel.x+ScreenLayout.centerPanel.width);
		// The vertical range is inset 100 units from the panel's bottom and top, while the
		// horizontal range spans the full width.
		float hitTargetY = MathUtils.random(ScreenLayout.centerPanel.y + 100, ScreenLayout.centerPanel.y+ScreenLayout.centerPanel.height-100);
		
		EntityFactory2.createEffect(engine, hitTargetX, hitTargetY, EffectType.SPELL_BATTLE_LIGHTNING, 2f);
		ServiceLocator.getInstance().get(SoundManager.class).playEffect("sfx_battle_lightning.wav");
		
		// MathUtils.randomBoolean(0.4f) is true on about 40 percent of strikes.
		if(MathUtils.randomBoolean(0.4f)){
			ServiceLocator.getInstance().get(com.c.a.b.b_2.class).a(1019, Float.valueOf(0.2f));
		}
		
		// hit every fish within the radius of the strike
		com.ecs.utils.EntityArray<com.ecs.Entity> fishes = ComponentMappers.fishEntities;
		// Comparing squared distance with the squared radius avoids a square root. With radius 150
		// the limit is 22500, so a fish 100 units away (10000) is hit and one 160 away (25600) is
		// not.
		float power = radius * radius;
		for(int i=0,n=fishes.b();i<n;i++){
			com.ecs.Entity target = fishes.a(i);
			OffsetComponent offsetC = ComponentMappers.offset.a(target);
			float dst = Vector2.dst2(hitTargetX, hitTargetY, offsetC.x, offsetC.y);
			if(dst<power){
				TimerComponent timerC = engine.d(TimerComponent.class);
				timerC.source = null;
				timerC.target = target;
				timerC.delay = damage;
				engine.b(DispatchEventSystem.class).sendEvent(timerC);
				
				StateStackComponent stackC = ComponentMappers.stateStack.a(target);
				if(!stackC.hasState(DelayState.TYPE_ID)){
					stackC.push(StateFactory.createDelay(0.2f));
				}
			}
		}
	}
	
	@Override
	protected void update(com.ecs.Engine engine, StackFSMSystem fsm, com.ecs.Entity entity, float delta) {
		remaining-=delta;
		if(remaining<=0){
			complete(engine, fsm, entity, delta);
			return;
		}
		
		strikeTimer+=delta;
		// Subtracting keeps leftover time, and at most one strike happens per frame.
		if(strikeTimer>=strikeInterval){
			strikeTimer-=strikeInterval;
			strikeRandomArea(engine);
			
		}
	}
	
	@Override
	protected void onEnter(com.ecs.Engine engine, StackFSMSystem fsm, com.ecs.Entity entity, float delta) {
		// Starting the timer at strikeInterval makes the first update after onEnter strike
		// immediately, provided remaining is still above zero.
		strikeTimer = strikeInterval;
	}

}
