/*
 * Shared base for the pooled behavior states driven by StackFSMSystem. tick runs onEnter once,
 * then runs update on that tick and on every later tick, and complete ends the state. Subclasses
 * set stateType in their constructor so stacks can look them up by type with hasState.
 */
package com.privodex.game.fishdefense.behavior;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pool.Poolable;
import com.privodex.game.fishdefense.component.StateStackComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.system.StackFSMSystem;

public abstract class BaseState implements State, Poolable{

	protected int stateType;
	/**
	 * Stack that complete pops; null sends completion to the entity's StateComponent instead.
	 */
	StateStackComponent owner;
	Pool pool;
	/**
	 * Set by tick after onEnter has run, so onEnter fires on the first tick only.
	 */
	protected boolean entered;
	
	public BaseState(){
		this(null);
	}
	public BaseState(StateStackComponent owner){
		this.owner = owner;
	}
	
	public final int getStateType(){
		return stateType;
	}
	
	protected void onEnter(com.ecs.Engine engine, StackFSMSystem fsm, com.ecs.Entity entity, float delta){}
	protected void update(com.ecs.Engine engine, StackFSMSystem fsm, com.ecs.Entity entity, float delta){}
	public void onExit(com.ecs.Engine engine, StackFSMSystem fsm, com.ecs.Entity entity, float delta){}
	
	public void setPool(Pool pool){
		this.pool = pool;
	}
	
	public void setOwner(StateStackComponent owner){
		this.owner = owner;
	}
	
	/**
	 * Hands this instance back to the pool given by setPool, so setPool must have been called
	 * first.
	 */
	public void release(){
		pool.free(this);
	}
	
	public void tick(com.ecs.Engine engine, StackFSMSystem fsm, com.ecs.Entity entity, float delta) {
		if(!entered){
			onEnter(engine, fsm, entity, delta);
			entered = true;
		}
		update(engine, fsm, entity, delta);
	}

	/**
	 * onExit runs before the owner pops this state. A state hosted by a StateComponent (no owner)
	 * is dropped from that component instead.
	 */
	public void complete(com.ecs.Engine engine, StackFSMSystem fsm, com.ecs.Entity entity, float delta) {
		onExit(engine, fsm, entity, delta);
		if (owner != null) {
			owner.pop();
		} else {
			ComponentMappers.states.a(entity).setState(null);
		}
	}

	@Override
	public void reset() {
		// Clearing entered and owner lets a reused instance run onEnter again on its next tick;
		// subclass fields are not touched here.
		entered = false;
		owner = null;
	}

}
