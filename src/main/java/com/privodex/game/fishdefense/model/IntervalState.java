/*
 * A state that, while active, sets the shared static TankSpellBonus.bonus5Delta to value, counts
 * elapsed time and calls complete once it passes interval; leaving clears the bonus to 0.
 */
package com.privodex.game.fishdefense.model;

import com.ecs.Engine;
import com.ecs.Entity;
import com.privodex.game.fishdefense.behavior.BaseState;
import com.privodex.game.fishdefense.system.StackFSMSystem;

public class IntervalState extends BaseState {
	public float value;
	public float elapsed;
	public float interval;

	@Override
	protected void update(Engine engine, StackFSMSystem stateMachine, Entity entity, float deltaTime) {
		elapsed += deltaTime;
		// Strictly greater: with interval 3 and steps of 1, complete runs on the fourth update.
		if (elapsed > interval) {
			complete(engine, stateMachine, entity, deltaTime);
		}
	}

	@Override
	protected void onEnter(Engine engine, StackFSMSystem stateMachine, Entity entity, float deltaTime) {
		super.onEnter(engine, stateMachine, entity, deltaTime);
		elapsed = 0;
		TankSpellBonus.bonus5Delta = value;
	}

	@Override
	public void onExit(Engine engine, StackFSMSystem stateMachine, Entity entity, float deltaTime) {
		TankSpellBonus.bonus5Delta = 0;
	}

}
