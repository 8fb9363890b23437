/*
 * Stops falling drop entities at a floor and acts by drop type. Types 1 and 3 settle at y 180,
 * lose their velocity and get a capacity component of 30. Type 2 is deleted at y 180. Type 5 falls
 * on to y 20 and gets a capacity of 6 plus a spell bonus. Type 6 is deleted once it is below -30.
 */
package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.systems.EntitySystem;
import com.ecs.Entity;
import com.privodex.game.fishdefense.component.DropComponent;
import com.privodex.game.fishdefense.component.CapacityComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.model.TankSpellBonus;

public class DropObjectSystem extends EntitySystem {

	public DropObjectSystem() {
		super(Aspect.one(DropComponent.class));
	}
	
	public static final float MIN_Y = 180.0f;
	public static final float MIN_EDU_Y = 20.0f;

	DispatchEventSystem des;
	
	@Override
	protected void initialize() {
		super.initialize();
		des = world.getSystem( DispatchEventSystem.class );
	}

	@Override
	protected void process(Entity e) {
		OffsetComponent offset = ComponentMappers.offset.get( e );
		
		if( offset.y<MIN_Y ){
			DropComponent drop = ComponentMappers.drop.get( e );
			switch (drop.type) {
			case 1:
			case 3:
				offset.y = MIN_Y;
				// This check runs on every frame the entity sits at or below the floor, so the
				// capacity component is added only on the first such frame.
				if( !ComponentMappers.expiring.has(e) ){
					VectorComponent vector = ComponentMappers.vector.get( e );
					vector.reset();
					CapacityComponent c = world.createComponent(CapacityComponent.class);
					c.capacity = 30;
					e.addComponent( c ).refresh();
				}
				break;
			case 2:
				offset.y = MIN_Y;
				e.delete();
				break;
			case 5:
				// A type 5 drop passes the 180 floor untouched until it reaches 20.
				if( offset.y<MIN_EDU_Y ){
					offset.y = MIN_EDU_Y;
					VectorComponent vector = ComponentMappers.vector.get( e );
					vector.reset();
					if( !ComponentMappers.expiring.has(e) ){
						CapacityComponent c = world.createComponent(CapacityComponent.class);
						c.capacity = 6+TankSpellBonus.bonus3Value;
						e.addComponent( c ).refresh();	
					}
				}
				break;
			case 6:
				if( offset.y<-30 ){
					e.delete();
				}
				break;
			default:
				break;
			}
		}
	}

}
