/*
 * Every half second, advances each droppable entity toward its next drop and, when its interval is
 * reached, sends a counter event carrying the owner, type and two slots. For fish with a velocity
 * component, x and y act as drop and experience gains for the tick. Those gains are drained from
 * energy, scaled by level, added to the drop timer and experience, then zeroed.
 */
package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.systems.IntervalEntitySystem;
import com.ecs.Entity;
import com.privodex.game.fishdefense.component.Dropable;
import com.privodex.game.fishdefense.component.FishComponent;
import com.privodex.game.fishdefense.component.ScaleComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.VelocityComponent;
import com.privodex.game.fishdefense.event.CounterComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;

public class DropableSystem extends IntervalEntitySystem {

	private static final float INTERVAL = 0.5f;
	public DropableSystem() {
		super(Aspect.all(Dropable.class), INTERVAL);
	}
	
	DispatchEventSystem des;
	
	@Override
	protected void initialize() {
		super.initialize();
		des = world.getSystem( DispatchEventSystem.class );
	}

	@Override
	protected void process(Entity e) {
		Dropable dropable = ComponentMappers.dropable.get( e );
		VelocityComponent v = ComponentMappers.velocity.getOrNull( e );
		dropable.elapsed += INTERVAL;
		if( v!=null ){
			FishComponent fish = ComponentMappers.fish.get( e );
			if( fish.state.energy>0 ){ 
				v.x += fish.state.dropRate;
				v.y += fish.state.expRate;
				if( fish.state.overCapacity>0.3f ){
					// Over-capacity above 0.3 adds up to 3 more drop gain; for example, 0.4 gives
					// 0.4 * 5 / 0.5 = 4, which is capped at 3.
					v.x += Math.min( 3, ((fish.state.overCapacity*5)/INTERVAL) );
				}
				fish.state.energy-=v.x+v.y;
				if( fish.state.energy<0 ){
					fish.state.energy = 0;
				}
			}
			// Falling below 90% of capacity ends the over-capacity state, and if a scale component
			// is present, restores the sprite's scale and color and then removes that component.
			if( fish.state.energy/fish.state.capacity<0.9f ){
				fish.state.overCapacity = 0;
				if( ComponentMappers.scale.has(e) ){
					SpriteComponent sprite = ComponentMappers.sprite.get( e );
					sprite.scaleY = 1f;
					sprite.scaleX = 1f;
					sprite.green = 1f;
					sprite.red = 1f;
					sprite.blue = 1f;
					e.removeComponent( ScaleComponent.class );
					e.refresh();
				}
			}
			// Level 5 of a maximum of 10 gives 0.5, so half of each gain counts; at or above the
			// maximum level the factor stays 1.
			float cc = Math.min( 1, (float)fish.state.level.get() / fish.type.maxLevel );			
			dropable.elapsed += v.x*cc;
			fish.state.exp.add( v.y*cc );
			v.x = 0f;
			v.y = 0f;
		}
		if( dropable.elapsed>=dropable.dropInterval ){
			dropable.elapsed -= dropable.dropInterval;
			CounterComponent dropEvent = world.createEvent(CounterComponent.class);
			dropEvent.owner = e;
			dropEvent.count = dropable.type;
			dropEvent.kind = dropable.slot1;
			dropEvent.level = dropable.slot2;
			des.sendEvent( dropEvent );
		}
	}

}
