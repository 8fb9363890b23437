/*
 * A one-shot zap state. The owner stands still under a charging overlay sprite for just over one
 * second. It then zaps one target from GameHelper.findAnyTarget with a lightning effect, a sound,
 * a LinkComponent event in slot 2 carrying damage and a 0.6 second delay, and completes. onEnter
 * prepares the owner's animation and the overlay, and onExit calls f() on the overlay.
 */
package com.privodex.game.fishdefense.behavior;

import com.privodex.game.fishdefense.component.FrameAnimationComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.RenderLayer;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.StateStackComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.effect.EffectType;
import com.privodex.game.fishdefense.event.LinkComponent;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;
import com.privodex.game.fishdefense.system.DispatchEventSystem;
import com.privodex.game.fishdefense.system.SpriteRenderSystem;
import com.privodex.game.fishdefense.system.StackFSMSystem;
import com.core.app.service.ServiceLocator;

public class ChargeSingleState extends BaseState{

	public final static int TYPE_ID = StateIds.next();
	private com.ecs.Entity chargeEntity;
	
	public float timer;
	public float damage;
	
	public ChargeSingleState(){
		stateType = TYPE_ID;
	}
	
	@Override
	protected void update(com.ecs.Engine engine, StackFSMSystem fsm, com.ecs.Entity entity, float delta) {
		timer+=delta;
		
		// The test is strictly greater than 1, so the zap lands on the first frame after more than
		// one second since onEnter.
		if(timer>1){
			
			// zap a single target
			com.ecs.Entity target = GameHelper.findAnyTarget();
			
			// With no target the state still completes, so the charge ends without a zap.
			if(target!=null){
				OffsetComponent offsetC = ComponentMappers.offset.a(target);
				// Visuals and sound are skipped while SpriteRenderSystem is disabled; the event
				// and the delay are sent regardless.
				if(!engine.b(SpriteRenderSystem.class).isDisabled()){
					EntityFactory.createEffect(engine,offsetC.x,offsetC.y+50, EffectType.SPELL_LIGHTNING, 1f);
					ServiceLocator.getInstance().get(SoundManager.class).playEffect("hit_lightning.ogg");
					
				}
				
				LinkComponent linkC = engine.d(LinkComponent.class);
				linkC.target = target;
				linkC.slot = 2;
				linkC.value = damage;
				
				engine.b(DispatchEventSystem.class).sendEvent(linkC);
				
				StateStackComponent stackC = ComponentMappers.stateStack.a(target);
				// A target that already holds a delay state does not get a second one.
				if(!stackC.hasState(DelayState.TYPE_ID)){
					stackC.push(StateFactory.createDelay(0.6f));
				}
			}
			
			// complete runs onExit, which calls f() on the overlay, and then pops this state or
			// clears the entity's StateComponent.
			complete(engine, fsm, entity, delta);
		}
	}

	@Override
	protected void onEnter(com.ecs.Engine engine, StackFSMSystem fsm, com.ecs.Entity entity, float delta) {
		AnimationAtlas atlas = ServiceLocator.getInstance().get(AnimationAtlas.class);
		SpriteComponent sprite = ComponentMappers.sprite.a(entity);
		FrameAnimationComponent animC = ComponentMappers.animation.a(entity);
		animC.setAnimation(atlas.getAnimation(sprite.textureName));
		VectorComponent vectorC = ComponentMappers.vector.a(entity);
		vectorC.setZero();
		
		timer = 0;
		
		OffsetComponent offsetC = ComponentMappers.offset.a(entity);
		animC = ComponentMappers.animation.a(entity);
		animC.stateTime=0;
		animC.playbackSpeed = 1;
		// charging effect drawn over the owner
		chargeEntity = EntityFactory.createSprite(engine,"numbfish_charging",sprite.width,sprite.height, offsetC.x,offsetC.y);
		SpriteComponent chargeSprite = ComponentMappers.sprite.a(chargeEntity);
		chargeSprite.layer = RenderLayer.DECORATOR;
		chargeSprite.overlay = true;
		chargeSprite.flipX = sprite.flipX;
		
		// The overlay gets a separate animation component from the engine, so it animates
		// independently of the owner.
		animC = engine.e(FrameAnimationComponent.class);
		animC.stateTime = 0;
		animC.playbackSpeed = 1;
		
		chargeEntity.a(animC);
		chargeEntity.d();
		
	}
	
	@Override
	public void onExit(com.ecs.Engine engine, StackFSMSystem fsm, com.ecs.Entity entity, float delta){
		chargeEntity.f();
	}
	
}
