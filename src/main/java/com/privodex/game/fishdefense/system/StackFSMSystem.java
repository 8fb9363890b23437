/*
 * Drives each entity's StateStackComponent by calling its update every pass with the world, this
 * system, the entity and world.a. The state stack can reach event dispatch through
 * getDispatchEventSystem, which returns null until initialize has run.
 */
package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.systems.EntitySystem;
import com.ecs.Entity;
import com.privodex.game.fishdefense.component.StateStackComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;

/***
 * machine execute stack like CPU + ALU.. 
 */
public class StackFSMSystem extends EntitySystem {
	DispatchEventSystem des;
	
	@SuppressWarnings("unchecked")
	public StackFSMSystem() {
		super(Aspect.b(StateStackComponent.class));
	}

	public DispatchEventSystem getDispatchEventSystem(){
		return des;
	}

	@Override
	protected void initialize() {
		super.initialize();
		des = world.b(DispatchEventSystem.class);
	}

	@Override
	protected void process(Entity e) {
		StateStackComponent stack = ComponentMappers.stateStack.a(e);
		stack.update(world, this, e, world.a);
	}

	
}
