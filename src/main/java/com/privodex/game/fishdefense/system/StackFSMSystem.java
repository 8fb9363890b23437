package com.privodex.game.fishdefense.system;

import com.b.a_2;
import com.b.c.b_2;
import com.b.f;
import com.privodex.game.fishdefense.component.StateStackComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;

/***
 * machine execute stack like CPU + ALU.. 
 */
public class StackFSMSystem extends b_2 {
	DispatchEventSystem des;
	
	@SuppressWarnings("unchecked")
	public StackFSMSystem() {
		super(a_2.b(StateStackComponent.class));
	}

	/**
	 * Returns null until initialize has run.
	 */
	public DispatchEventSystem getDispatchEventSystem(){
		return des;
	}

	@Override
	protected void initialize() {
		super.initialize();
		des = world.b(DispatchEventSystem.class);
	}

	@Override
	protected void process(f e) {
		StateStackComponent stack = ComponentMappers.stateStack.a(e);
		// Passes this system along so states can reach DispatchEventSystem through
		// getDispatchEventSystem.
		stack.update(world, this, e, world.a);
	}

	
}
