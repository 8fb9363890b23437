/*
 * Prints entity and component counts to standard error, using an interval batch system built with
 * an interval of 10 and ignoring the entities it is given. Each report shows the entity manager's
 * four counters, the component manager's created and freed counts, and the sizes of five shared
 * groups from ComponentMappers.
 */
package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.systems.IntervalBatchSystem;
import com.ecs.ComponentManager;
import com.ecs.utils.EntityArray;
import com.ecs.Entity;
import com.ecs.EntityManager;
import com.privodex.game.fishdefense.factory.ComponentMappers;

public class StatisticsSystem extends IntervalBatchSystem{
	EntityManager entityManager;
	ComponentManager componentManager;
	@SuppressWarnings("unchecked")
	public StatisticsSystem() {
		super(Aspect.d(),10);
		
	}
	@Override
	protected void initialize() {
		super.initialize();
		entityManager = world.b();
		componentManager = world.c();
	}
	@Override
	protected void processEntities(EntityArray<Entity> entities) {
		int active	 = entityManager.d();
		int added = (int) entityManager.f();
		int deleted = (int) entityManager.g();
		int created = (int) entityManager.e();
		System.err.println(String.format("EntityManager     ->  active=%d  , added=%d , deleted=%d , created=%d ", 
				active, added, deleted , created));
		System.err.println(String.format("ComponentMamager  ->  created=%d  , freed=%d", 
				componentManager.c(), componentManager.d()));
		
		int groupDefender =ComponentMappers.defenders.b();
		int alien = ComponentMappers.aliens.b();
		int missile = ComponentMappers.missileEntities.b();
		int bullet = ComponentMappers.bullets.b();
		int dropable = ComponentMappers.dropableEntities.b();
		// total is only the sum of the five group sizes: 3 defenders and 20 aliens with nothing
		// else gives 23, and an entity that is in two groups counts twice.
		System.err.println(String.format("groupDefender=%d , alien=%d , missile=%d , bullet=%d , dropable=%d,      total=%d",
			groupDefender,alien,missile,bullet,dropable,groupDefender+alien+missile+bullet+dropable));

	}
	
}
