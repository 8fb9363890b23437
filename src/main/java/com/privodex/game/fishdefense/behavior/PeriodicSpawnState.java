/*
 * A spawner state that plays zorf_attack while standing still. Every half second it spawns a fish
 * in laneIndex at the edge of its own sprite, sets that fish's laneMove direction to 1 and sends
 * game event 2004 for it. After maxSpawns fish it completes, and onExit restores the animation
 * named by the sprite's textureName.
 */
package com.privodex.game.fishdefense.behavior;

import com.privodex.game.fishdefense.component.FrameAnimationComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.event.GameEvent;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;
import com.privodex.game.fishdefense.system.DispatchEventSystem;
import com.privodex.game.fishdefense.system.StackFSMSystem;
import com.core.app.service.ServiceLocator;

public class PeriodicSpawnState extends BaseState{

	public final static int TYPE_ID = StateIds.next();
	public int maxSpawns;
	public int spawnCount;
	public int laneIndex;
	public float elapsed;
	
	public PeriodicSpawnState(){
		stateType = TYPE_ID;
	}

	@Override
	protected void update(com.ecs.Engine engine, StackFSMSystem fsm, com.ecs.Entity entity, float delta) {
		elapsed+=delta;
		if(elapsed>=0.5f){
			spawnCount++;
			// Subtracting keeps leftover time, so at most one fish spawns per frame even after a
			// long frame.
			elapsed-=0.5f;
			
			OffsetComponent offsetC = ComponentMappers.offset.a(entity);
			SpriteComponent spriteC = ComponentMappers.sprite.a(entity);
			// The spawn point is half the sprite width to the right when flipX is set and to the
			// left otherwise: with x 400 and width 80, a flipped sprite spawns at 440 and an
			// unflipped one at 360.
			float startX = offsetC.x + (spriteC.flipX ? (spriteC.width/2):(-spriteC.width/2) );
			com.ecs.Entity fish = EntityFactory.spawnFish(engine, laneIndex, startX, offsetC.y, false);
			ComponentMappers.laneMove.a(fish).direction = 1;
			
			GameEvent event = GameEvent.create(2004);
			event.entity = fish;
			engine.b(DispatchEventSystem.class).sendEvent(event);
			
			// The check comes after spawning, so maxSpawns 3 gives exactly three fish, and a
			// maxSpawns of zero or less still spawns one before completing.
			if(spawnCount>=maxSpawns){
				complete(engine, fsm, entity, delta);
			}
		}
	}
	
	@Override
	protected void onEnter(com.ecs.Engine engine, StackFSMSystem fsm, com.ecs.Entity entity, float delta) {
		AnimationAtlas atlas = ServiceLocator.getInstance().get(AnimationAtlas.class);
		FrameAnimationComponent animC = ComponentMappers.animation.a(entity);
		animC.setAnimation(atlas.getAnimation("zorf_attack"));
		VectorComponent vectorC = ComponentMappers.vector.a(entity);
		vectorC.setZero();
		
		elapsed = 0;
		spawnCount = 0;
	}
	
	@Override
	public void onExit(com.ecs.Engine engine, StackFSMSystem fsm, com.ecs.Entity entity, float delta){
		AnimationAtlas atlas = ServiceLocator.getInstance().get(AnimationAtlas.class);
		FrameAnimationComponent animC = ComponentMappers.animation.a(entity);
		SpriteComponent spriteC = ComponentMappers.sprite.a(entity);
		animC.setAnimation(atlas.getAnimation(spriteC.textureName));
	}
}
