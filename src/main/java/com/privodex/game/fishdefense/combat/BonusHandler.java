/*
 * Applies the damage value carried by a link event to its target fish and copies the new health,
 * as an int, into the fish model, whether wild or tank. setWorld must run first because it caches
 * the render and dispatch systems used for the visibility checks and the removal event. When a
 * tank fish dies, it drops its death item, is deleted, leaves the profile's tank list and is
 * announced with event type 2011. A dead wild fish only has its health bar hidden.
 */
package com.privodex.game.fishdefense.combat;

import com.ecs.Engine;
import com.ecs.Entity;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.component.FishComponent;
import com.privodex.game.fishdefense.component.HealthBarComponent;
import com.privodex.game.fishdefense.component.HealthComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.event.GameEvent;
import com.privodex.game.fishdefense.event.LinkComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.system.DispatchEventSystem;
import com.privodex.game.fishdefense.system.SpriteRenderSystem;

public class BonusHandler extends BaseHandler<LinkComponent> {
	SpriteRenderSystem renderer;
	DispatchEventSystem dispatcher;
	
	@Override
	public void setWorld(Engine world) {
		super.setWorld(world);
		dispatcher = world.getSystem(DispatchEventSystem.class);
		renderer = world.getSystem(SpriteRenderSystem.class);
	}
	
	@Override public void process(LinkComponent comp, Engine world) {
		Entity target = comp.target;
		HealthComponent health = ComponentMappers.health.get(target);

		// Already-dead targets are ignored, so repeated links cannot run the death path again.
		if (health.isAlive()) {
			FishComponent fishComp = ComponentMappers.fish.get(target);
			health.damage(comp.value);
			// Either wild or tankFish must be set here; the cast truncates, so 12.7 hp is stored
			// as 12.
			if (fishComp.wild != null) {
				fishComp.wild.hp = (int) health.hp;
			} else {
				fishComp.tankFish.hp = (int) health.hp;
			}

			HealthBarComponent healthBar = ComponentMappers.healthBar.get(target);
			healthBar.value = health.hp;			
			// The bar's maximum comes from the fish data, not from the health component.
			healthBar.max = fishComp.data.hp;
			// Health bar timers are touched only while the renderer is enabled; visibleTime -1 hides
			// the bar on death.
			if (!renderer.isDisabled()) healthBar.visibleTime = 4.0f;

			if (!health.isAlive()) {
				OffsetComponent offset = ComponentMappers.offset.get(target);
				if (!renderer.isDisabled()) {
					healthBar = ComponentMappers.healthBar.get(target);
					healthBar.visibleTime = -1;
				}
				// Wild fish get no drop, deletion, profile update or event on this path.
				if (fishComp.tankFish != null) {
					EntityFactory.spawnDeathItem(world, fishComp.data.bombId, offset.x, offset.y);
					if (!renderer.isDisabled()) {
						GameHelper.playDeathSound(fishComp.tankFish.category);
						if (FishDefenseGame.isActive()) {
							EntityFactory.createParticle(world, 
									offset.x, offset.y, 
									"particles/ui/bonus/star.p", 
									"particles/ui/bonus", true);
						}
					}
					target.deleteFromWorld();
					ServiceLocator.getInstance().get(Profile.class).tank.remove(fishComp.tankFish);
					GameEvent event = GameEvent.create(2011);
					event.entity = target;
					dispatcher.sendEvent(event);
				}
			}		
		}
	}

}
