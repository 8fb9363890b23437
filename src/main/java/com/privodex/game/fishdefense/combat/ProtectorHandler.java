/*
 * Adds or removes a protector decorator on an entity in response to action events. process picks
 * the action from eventType: 1 adds, 3 removes, and 2 goes to the preview handler. Within add and
 * remove, only amount 2 selects the protector. An event from ActionEvent.obtainWithAmount has
 * eventType 3 and takes its amount from the buff type, so it removes the protector when that type
 * is 2.
 */
package com.privodex.game.fishdefense.combat;

import com.ecs.Engine;
import com.ecs.Entity;
import com.privodex.game.fishdefense.component.Buff;
import com.privodex.game.fishdefense.component.ClickableComponent;
import com.privodex.game.fishdefense.component.DecoratorData;
import com.privodex.game.fishdefense.component.HealthComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.event.ActionEvent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;

public class ProtectorHandler extends BaseHandler<ActionEvent> {

	private void addProtector(Entity entity) {
		ClickableComponent clickable = ComponentMappers.clickable.getSafe(entity);
		// The ClickableComponent is created on demand because it holds the entity's decorators.
		if (clickable == null) {
			clickable = world.createComponent(ClickableComponent.class);		
			entity.addComponent(clickable);
			entity.changedInWorld();
		}
		Entity protector = clickable.getDecorator(DecoratorData.PROTECTOR);
		// An existing protector is kept, so repeated add events create only one.
		if (protector == null) {
			SpriteComponent sprite = ComponentMappers.sprite.get(entity);
			// The protector spans 1.5 times the larger sprite side: an 80 by 60 sprite gives a 120
			// by 120 protector.
			int size = (int) (1.5f * Math.max(sprite.width, sprite.height));
			protector = EntityFactory.createDecorator(world, DecoratorData.PROTECTOR, entity, size, size);
			HealthComponent health = world.createComponent(HealthComponent.class);
			// The protector gets its own health component with 10000 hp.
			health.hp = health.maxHp = 10000;
			protector.addComponent(health);
			protector.addToWorld();
			clickable.setDecorator(DecoratorData.PROTECTOR, protector);
		}
	}
	
	private void handleRemoveEvent(ActionEvent event) {
		Entity entity = event.entity;
		switch (event.amount) {
		case 2:
			removeProtector(entity);
			break;
		}
	}
	
	private void removeProtector(Entity entity) {
		ClickableComponent clickable = ComponentMappers.clickable.getSafe(entity);
		if (clickable != null) clickable.removeDecorator(DecoratorData.PROTECTOR);
	}
	
	private void handlePreview(ActionEvent event) {
		Entity entity = event.entity;
		Buff buff = event.info;
		int decorator = event.amount;
	}
	
	private void handleAddEvent(ActionEvent event) {
		Entity entity = event.entity;
		switch (event.amount) {
		case 2:
			addProtector(entity);
			break;
		}
	}
	
	@Override
	public void process(ActionEvent comp, Engine world) {
		switch (comp.eventType) {
		case 1:
			handleAddEvent(comp);
			break;
		case 2:
			handlePreview(comp);
			break;
		case 3:
			handleRemoveEvent(comp);
			break;
		}
	}

}
