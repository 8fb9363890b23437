/*
 * Picks the living entity closest to the chain's current point, hits it, then moves the chain's
 * point onto that target so a following call jumps onward from there. strikeNearest does the
 * search and strike plays the hit: a freeze state, a sound, a delayed timer event and a lightning
 * trail. strike reads chain.x and chain.y as the trail's start, so the chain's position is updated
 * only after strike returns.
 */
package com.privodex.game.fishdefense.effect;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.ecs.Entity;
import com.ecs.Engine;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.component.ChainAttack;
import com.privodex.game.fishdefense.component.HealthComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.StateStackComponent;
import com.privodex.game.fishdefense.component.TargetComponent;
import com.privodex.game.fishdefense.event.TimerComponent;
import com.privodex.game.fishdefense.behavior.StateFactory;
import com.privodex.game.fishdefense.behavior.Tags;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.system.DispatchEventSystem;

/**
 * chain lightning jumping from the current position to the nearest target.
 */
public class ChainLightning
{
	public static void strikeNearest(Engine engine, ChainAttack chain)
	{		
		Entity target = null;
		float gy = chain.y;
		float gx = chain.x;
		
		// Starts at Float.MAX_VALUE so the first candidate always wins. It is not reset before the
		// fallback pass, which is fine because that pass only runs when nothing was picked.
		float dist = Float.MAX_VALUE;
		
		int size = ComponentMappers.entities.b();

		for(int i = 0; i < size; ++i) {
			Entity entity = ComponentMappers.entities.a(i);
			StateStackComponent states = ComponentMappers.stateStacks.a(entity);
			HealthComponent health = ComponentMappers.healths.a(entity);
			// check if target is dead
			if(states.hasState(Tags.DEAD) || !health.isAlive()) {
				continue;
			}
							
			OffsetComponent toff = ComponentMappers.offsets.a(entity);
			// Squared distance keeps the same nearest-first order as true distance without a
			// square root.
			float currdist = Vector2.dst2(gx, gy, toff.x, toff.y);
			
			if(currdist < dist) {
				dist = currdist;
				target = entity;
			}
		}
		
		// If both passes find nothing, the method does nothing: no strike, and the chain's point
		// stays where it was.
		if(target == null) { // fall back to the nearest living entity, ignoring the dead state.
			for(int i = 0; i < size; ++i) {
				Entity entity = ComponentMappers.entities.a(i);
				HealthComponent health = ComponentMappers.healths.a(entity);
				if(!health.isAlive())
					continue;
			
				OffsetComponent toff = ComponentMappers.offsets.a(entity);
				float currdist = Vector2.dst2(gx, gy, toff.x, toff.y);
				
				if(currdist < dist) {
					dist = currdist;
					target = entity;
				}
			}
		}
		
		if(target!=null) {
			OffsetComponent toff = ComponentMappers.offsets.a(target);
			
			strike(engine, chain, target);
			
			// Moving the chain to the target's offset makes that target the origin of the next
			// jump.
			chain.x = toff.x;
			chain.y = toff.y;
		}
	}
	
	/** visual effects for a chain strike */
	private static void strike(Engine engine, ChainAttack chain, Entity target)
	{		
		// The builder is not submitted to a renderer here; it is handed over through the
		// TargetComponent created at the end.
		TrailBuilder builder = new TrailBuilder();
		
		int type = chain.type;
		float delay = chain.damage;
		
		OffsetComponent toff = ComponentMappers.offsets.a(target);
		
		float tx = toff.x;
		float ty = toff.y;
		float sx = chain.x;
		float sy = chain.y;
		
		// offset the start point by the source sprite
		if(type == 1) {
			SpriteComponent rend = ComponentMappers.sprites.a(chain.source);       
			int _x = -20;
			
			// The offset is integer math: for a sprite height of 60 it is 60/2 - 20 = 10, becoming
			// +10 when flipX is set and -10 otherwise.
			_x = rend.height/2 + _x;
			_x *= rend.flipX?1:-1;
			
			sx = chain.x + _x;
		}
				
		// freeze status
		StateStackComponent states = ComponentMappers.stateStacks.a(target);
		states.push(StateFactory.createFreeze(1f));
				
		ServiceLocator.getInstance().get(SoundManager.class).playEffect("hit_lightning.ogg");
				
		// delayed event for the target
		TimerComponent timer = engine.d(TimerComponent.class);
		// The damage event carries the chain's damage, with no source entity.
		timer.delay = delay;
		timer.source = null;
		timer.target = target;		
				
		DispatchEventSystem dispatcher = engine.b(DispatchEventSystem.class);
		dispatcher.sendEvent(timer);
		
		// add the trail
		builder.setStart(sx, sy)
			   .setEnd(tx, ty)
			   .setTexture(ServiceLocator.getInstance().get(GameAssets.class).get(GameAssets.lightTestPath, Texture.class))
			   .setDuration(0f)
			   .setFadeTime(0.6f)
			   .setEndWidth(0.1f);
		
		Entity entity = engine.e();
		TargetComponent comp = engine.e(TargetComponent.class);
		// The builder is stored in the component's trail field, so code reading TargetComponent
		// owns drawing this bolt.
		comp.trail = builder;
		entity.a(comp);
		entity.d();
	}
}
