package com.privodex.game.fishdefense.system;

import com.b.a_2;
import com.b.c.d;
import com.b.c_2;
import com.b.d.b_2;
import com.b.f;
import com.b.g;
import com.privodex.game.fishdefense.factory.ComponentMappers;

public class StatisticsSystem extends d{
	g entityManager;
	c_2 componentManager;
	@SuppressWarnings("unchecked")
	public StatisticsSystem() {
		super(a_2.d(),10);
		
	}
	@Override
	protected void initialize() {
		super.initialize();
		entityManager = world.b();
		componentManager = world.c();
	}
	@Override
	protected void processEntities(b_2<f> entities) {
		// Prints entity and component counters to standard error.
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
		int missile = ComponentMappers.missiles.b();
		int bullet = ComponentMappers.bullets.b();
		int dropable = ComponentMappers.dropables.b();
		// total is the sum of the five group sizes, not the active entity count.
		System.err.println(String.format("groupDefender=%d , alien=%d , missile=%d , bullet=%d , dropable=%d,      total=%d",
			groupDefender,alien,missile,bullet,dropable,groupDefender+alien+missile+bullet+dropable));

	}
	
}
