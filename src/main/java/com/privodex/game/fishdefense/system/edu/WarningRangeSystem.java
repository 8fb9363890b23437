/*
 * Makes fish flee from the points marked by TimerComponent entities. For each untriggered timer,
 * process scans every fish and picks those that have no movement target, are on screen, are not an
 * excluded type and are inside the timer's radius. Each picked fish is sent 300 units straight
 * away from the timer's offset at a raised speed multiplier, and a 2017 event naming that fish is
 * posted.
 */
package com.privodex.game.fishdefense.system.edu;

import com.ecs.Aspect;
import com.ecs.systems.IntervalEntitySystem;
import com.ecs.utils.EntityArray;
import com.ecs.Entity;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.IntSet;
import com.privodex.game.fishdefense.component.FishComponent;
import com.privodex.game.fishdefense.component.MovementComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.TimerComponent;
import com.privodex.game.fishdefense.event.GameEvent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.system.DispatchEventSystem;

public class WarningRangeSystem extends IntervalEntitySystem {

	private static final float ESCAPE_DISTANCE = 300;

	IntSet excludeSet;
	Vector2 tmpV2 = new Vector2();
	DispatchEventSystem des;

	public WarningRangeSystem() {
		super(Aspect.c(TimerComponent.class), 0.3f);
	}

	@Override
	protected void initialize() {
		super.initialize();
		// fish types that never escape
		excludeSet = new IntSet();
		excludeSet.add(107);
		excludeSet.add(109);
		excludeSet.add(113);

		// des has to be set here, before process posts any events.
		des = world.b(DispatchEventSystem.class);
	}
	
	@Override
	protected void process(Entity entity) {
		TimerComponent timer = ComponentMappers.timers.a(entity);
		// A triggered timer no longer makes fish flee.
		if (timer.triggered)
			return;

		OffsetComponent rocCenter = ComponentMappers.offsets.a(entity);
		EntityArray<Entity> battle = ComponentMappers.entities;
		// Comparing squared distances avoids a square root for every fish.
		float warningRadiusSQR = timer.radius * timer.radius;

		for (int i = 0, n = battle.b(); i < n; i++) {
			Entity yeFish = battle.a(i);

			OffsetComponent fishPos = ComponentMappers.offsets.a(yeFish);
			MovementComponent movement = ComponentMappers.movements.a(yeFish);
			FishComponent fish = ComponentMappers.fishes.a(yeFish);

			if (!excludeSet.contains(fish.info.id)) {
				// Fish that already have a movement target are left alone. The bounds test is
				// strict, so a fish exactly on the 0, 1280 or 720 edge does not flee.
				if (movement.target == null
						&& Vector2.dst2(rocCenter.x, rocCenter.y, fishPos.x, fishPos.y) < warningRadiusSQR 
						&& (fishPos.x > 0 && fishPos.x < 1280f && fishPos.y > 0 && fishPos.y < 720f)) {
					// do escape
					tmpV2.set(fishPos.x, fishPos.y);
					// This is the unit vector from the timer toward the fish. A timer at (100,100)
					// and a fish at (130,140) give (0.6,0.8), so the fish heads for (310,380). A
					// fish exactly on the center gives a zero vector, so its target is its own
					// position.
					tmpV2.sub(rocCenter.x, rocCenter.y).nor();
					movement.speedMultiplier = 1.5f;
					movement.moveTo(fishPos.x + ESCAPE_DISTANCE * tmpV2.x,
							fishPos.y + ESCAPE_DISTANCE * tmpV2.y, 0.1f);

					// send event
					GameEvent event = GameEvent.create(2017);
					event.entity = yeFish;
					des.postEvent(event);
				}
			}
		}
	}
}
