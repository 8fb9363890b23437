/*
 * A timed aura state: every frame it raises the attack charge of each entity in the ground group
 * by rate times delta and adds bonusDamage to each one's pets component, then calls f() on its own
 * entity once elapsed passes duration.
 */
package com.privodex.game.fishdefense.behavior;

import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.system.StackFSMSystem;

public class AuraBuffState extends BaseState{

	public final static int TYPE_ID = StateIds.next();
	public float duration=5f, rate=4;
	public float bonusDamage;
	
	/**
	 * Seconds since onEnter, zeroed there so a pooled instance restarts its countdown.
	 */
	private float elapsed;
	
	public AuraBuffState() {
		stateType = TYPE_ID;
	}
	
	@Override
	protected void update(com.ecs.Engine engine, StackFSMSystem fsm, com.ecs.Entity entity, float delta) {
		elapsed += delta;
		
		// buff every ground entity
		com.ecs.utils.EntityArray<com.ecs.Entity> arena = ComponentMappers.groundEntities;
		for(int i=0,n=arena.b();i<n;i++){
			com.ecs.Entity target = arena.a(i);
			
			// With rate 4 and a 0.016 second frame, charge grows by 0.064 per frame, about 20 over
			// the default 5 seconds.
			ComponentMappers.attack.a(target).charge += rate*delta;
			ComponentMappers.pets.a(target).bonusDamage += bonusDamage;
		}
		
		if(elapsed>duration){
			entity.f();
		}
	}

	@Override
	protected void onEnter(com.ecs.Engine engine, StackFSMSystem fsm, com.ecs.Entity entity, float delta) {
		elapsed = 0;
	}
}
