/*
 * Applies timed damage: process passes the timer's delay as the damage amount and its active flag
 * as isCrit. The hit lowers health and, when the target has a health bar, shows it for four
 * seconds. On the killing hit, a pet with a positive bombId spawns battle drops and sends event
 * 1022 with a yellow "+bonus" floating text. The target then gets a 0.2-second fade, loses its
 * current state type and has its vector cleared.
 */
package com.privodex.game.fishdefense.combat;

import com.ecs.Engine;
import com.ecs.Entity;
import com.badlogic.gdx.graphics.Color;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.behavior.StateTypes;
import com.privodex.game.fishdefense.component.Fade;
import com.privodex.game.fishdefense.component.HealthBarComponent;
import com.privodex.game.fishdefense.component.HealthComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.Pet;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.event.TimerComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory2;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.model.FloatingText;
import com.privodex.game.fishdefense.system.DispatchEventSystem;

public class DamageHandler extends BaseHandler<TimerComponent> {
	SoundManager sounds;
	DispatchEventSystem dispatcher;

	private void applyDamage(Entity source, Entity target, float value, boolean isCrit) {
		HealthComponent health = ComponentMappers.health.get(target);

		// Dead targets are skipped, so overlapping timers run the death path only once.
		if (health.isAlive()) {
			health.damage(value);
			HealthBarComponent healthBar = ComponentMappers.healthBar.getSafe(target);
			if (healthBar != null) {
				healthBar.value = health.hp;			
				healthBar.visibleTime = 4.0f;
			}

			if (!health.isAlive()) {
				OffsetComponent offset = ComponentMappers.offset.get(target);
				// The target must carry a Pet component, since get is used without a null check.
				Pet pet = ComponentMappers.pet.get(target);
				if (pet.info.bombId > 0) {
					EntityFactory2.spawnBattleDrops(this.world, pet.info.bombId, 
							offset.x, offset.y);
					GameHelper.dispatchEvent(1022, new FloatingText("+" + pet.info.bonus, offset.x, offset.y, Color.YELLOW));
				}
				
				Fade fadeComp = ComponentMappers.fade.getSafe(target);
				// A new Fade is attached and changedInWorld is called so the engine sees the added
				// component; an existing Fade is reused and restarted below.
				if (fadeComp == null) {
					fadeComp = world.createComponent(Fade.class);
					target.addComponent(fadeComp);
					target.changedInWorld();
				}
				fadeComp.direction = 0;
				fadeComp.elapsed = 0.0f;
				fadeComp.duration = 0.2f;
								
				ComponentMappers.stateStack.get(target).remove(StateTypes.stateType);
				ComponentMappers.vector.get(target).clear();
			}		
		}
	}
	
	@Override
	public void setWorld(Engine world) {
		super.setWorld(world);
		sounds = ServiceLocator.getInstance().get(SoundManager.class);
		dispatcher = world.getSystem(DispatchEventSystem.class);
	}
	@Override
	public void process(TimerComponent comp, Engine world) {
		applyDamage(comp.source, comp.target, comp.delay, comp.active);
	}

}
