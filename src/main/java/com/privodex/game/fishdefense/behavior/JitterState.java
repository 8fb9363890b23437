/*
 * A wandering motion state: at randomly spaced moments it sets the entity's horizontal velocity to
 * a random whole number from -30 to 30 and leaves vertical velocity untouched.
 */
package com.privodex.game.fishdefense.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.system.StackFSMSystem;

public class JitterState extends BaseState {

	public final static int TYPE_ID = StateIds.next();
	private float elapsed;
	private float interval=1;
	
	public JitterState(){
		stateType = TYPE_ID;
	}
	
	@Override
	protected void update(com.ecs.Engine engine, StackFSMSystem fsm, com.ecs.Entity entity, float delta) {
		elapsed+=engine.d();
		
		if(elapsed>interval){
			// Subtracting keeps leftover time. The next gap is then drawn between 0.8 and 1.3, and
			// the first gap is 1.
			elapsed-=interval;
			interval = MathUtils.random(0.8f,1.3f);
			VectorComponent vectorC = ComponentMappers.vector.a(entity);
			vectorC.vx = MathUtils.random(-30,30);
		}
	}
}
