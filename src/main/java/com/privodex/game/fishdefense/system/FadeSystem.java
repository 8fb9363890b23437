/*
 * Fades a sprite's alpha linearly over the fade duration, toward 0 when direction is 0 and toward
 * 1 otherwise; once elapsed passes the duration, it sends a type 3 event carrying the fade data
 * and removes the fade component.
 */
package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.systems.EntitySystem;
import com.ecs.Entity;
import com.privodex.game.fishdefense.component.Fade;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.event.GameEvent;
import com.privodex.game.fishdefense.factory.ComponentMappers;

public class FadeSystem extends EntitySystem {

	public FadeSystem() {
		super(Aspect.all(Fade.class, SpriteComponent.class));
	}

	Fade fadeData;
	SpriteComponent sprite;
	DispatchEventSystem dispatchEventSystem;

	@Override
	public void initialize() {
		super.initialize();
		dispatchEventSystem = world.getSystem(DispatchEventSystem.class);
	}

	@Override
	protected void process(Entity e) {
		fadeData = ComponentMappers.fade.get(e);
		sprite = ComponentMappers.sprite.get(e);
		fadeData.elapsed += world.getDelta();
		if (fadeData.elapsed > fadeData.duration) {
			GameEvent gameEvent = world.createEvent(GameEvent.class);
			gameEvent.entity = e;
			gameEvent.payload = fadeData;
			gameEvent.type = 3;
			dispatchEventSystem.sendEvent(gameEvent);
			// The event is sent before removal, so handlers still find the fade component on the
			// entity; alpha keeps its last in-progress value rather than being set to the end
			// value.
			e.removeComponent(fadeData);
			e.refresh();
		} else {
			if (fadeData.direction == 0) {
				sprite.alpha = (1 - fadeData.elapsed / fadeData.duration);
			} else {
				sprite.alpha = (fadeData.elapsed / fadeData.duration);
			}
		}
	}

}
