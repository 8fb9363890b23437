/*
 * Every half second, gives each entity of the friendly group that has no SizeComponent a new one
 * with this state's kind and amount. Entities that already have one keep their existing values.
 */
package com.privodex.game.fishdefense.behavior;

import com.privodex.game.fishdefense.component.SizeComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.system.StackFSMSystem;

public class DamageTickState extends BaseState {

	public static final int TYPE_ID = StateIds.next();
	public int kind, amount;
	float timer;
	
	public DamageTickState() {
		stateType = TYPE_ID;
	}
	
	@Override
	protected void update(com.ecs.Engine engine, StackFSMSystem fsm, com.ecs.Entity entity, float delta) {
		timer+=delta;
		if(timer<0.5f){
			return;
		}
		
		timer=0;
		// attach the component to every entity of the group that lacks it
		com.ecs.utils.EntityArray<com.ecs.Entity> arena = ComponentMappers.friendlyEntities;
		for(int i=0,n=arena.b();i<n;i++){
			com.ecs.Entity target = arena.a(i);
			if(ComponentMappers.size.c(target)){
				continue;
			}
			
			SizeComponent sizeC = engine.e(SizeComponent.class);
			sizeC.kind = kind;
			sizeC.amount = amount;
			target.a(sizeC);
			target.e();
		}
	}
	
	@Override
	protected void onEnter(com.ecs.Engine engine, StackFSMSystem fsm, com.ecs.Entity entity, float delta) {
		// Starting at 0.5 makes the first update apply at once rather than half a second later.
		timer = 0.5f;
	}
}
