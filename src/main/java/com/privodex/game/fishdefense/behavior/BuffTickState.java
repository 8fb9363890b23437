/*
 * Every half second, gives each entity of the friendly group that has no RectComponent a new one
 * holding this state's speed, range and power. Entities that already hold one are skipped, so
 * their values are never overwritten.
 */
package com.privodex.game.fishdefense.behavior;

import com.privodex.game.fishdefense.component.RectComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.system.StackFSMSystem;

public class BuffTickState extends BaseState {

	public static final int TYPE_ID = StateIds.next();
	public float speed,range,power;
	float timer;
	
	public BuffTickState() {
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
			if(ComponentMappers.rect.c(target)){
				continue;
			}
			
			RectComponent statSet = engine.e(RectComponent.class);
			statSet.speed = speed;
			statSet.range = range;
			statSet.power = power;
			
			target.a(statSet);
			target.e();
		}
	}
	
	@Override
	protected void onEnter(com.ecs.Engine engine, StackFSMSystem fsm, com.ecs.Entity entity, float delta) {
		// Starting at the 0.5 threshold makes the first update apply the buff at once instead of
		// after half a second.
		timer = 0.5f;
	}
}
