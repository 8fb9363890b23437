/*
 * A pulsing lightning state. Every 0.5 seconds it strikes each entity of the ground group
 * (targetKind 3) or the flying group (targetKind 4) with a lightning effect, a sound, a
 * LinkComponent event in slot 2 and a delay state. After maxPulses pulses it calls f() on its own
 * entity.
 */
package com.privodex.game.fishdefense.behavior;

import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.StateStackComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.effect.EffectType;
import com.privodex.game.fishdefense.event.LinkComponent;
import com.privodex.game.fishdefense.system.DispatchEventSystem;
import com.privodex.game.fishdefense.system.StackFSMSystem;
import com.core.app.service.ServiceLocator;

public class ChainLightningState extends BaseState {

	public float damage, stunTime;
	public int maxPulses, pulses, targetKind;
	private float timer;
	
	@Override
	protected void update(com.ecs.Engine engine, StackFSMSystem fsm, com.ecs.Entity entity, float delta) {
		timer+=delta;
		if(timer<0.5f){
			return;
		}
		
		// Subtracting the interval instead of zeroing keeps leftover time, so a 0.7 second timer
		// leaves 0.2 toward the next pulse.
		timer-=0.5f;
		pulses++;
		com.ecs.utils.EntityArray<com.ecs.Entity> arena = null;
		// Any other targetKind leaves arena null: pulses are still counted and the state still
		// ends after maxPulses, but nothing is struck.
		switch(targetKind){
			case 3:
				arena = ComponentMappers.groundEntities;
				break;
			case 4:
				arena = ComponentMappers.flyingEntities;
				break;
		}
		
		if(arena!=null){
			for(int i=0,n=arena.b();i<n;i++){
				com.ecs.Entity target = arena.a(i);
				
				OffsetComponent offsetC = ComponentMappers.offset.a(target);
				EntityFactory.createEffect(engine, offsetC.x, offsetC.y+50, EffectType.SPELL_LIGHTNING, 2f);
				ServiceLocator.getInstance().get(SoundManager.class).playEffect("hit_lightning.ogg");
				
				LinkComponent linkC = engine.d(LinkComponent.class);
				linkC.target = target;
				linkC.slot = 2;
				// The link value is the damage, while the pushed delay lasts stunTime seconds.
				linkC.value = damage;
				
				engine.b(DispatchEventSystem.class).sendEvent(linkC);
				
				StateStackComponent stackC = ComponentMappers.stateStack.a(target);
				// Targets that already hold a delay are skipped, so repeated pulses never stack
				// delays.
				if(!stackC.hasState(DelayState.TYPE_ID)){
					stackC.push(StateFactory.createDelay(stunTime));
				}
			}
		}
		
		if(pulses>=maxPulses){
			entity.f();
		}
	}

	@Override
	protected void onEnter(com.ecs.Engine engine, StackFSMSystem fsm, com.ecs.Entity entity, float delta) {
		timer = 0;
		pulses = 0;
	}
}
