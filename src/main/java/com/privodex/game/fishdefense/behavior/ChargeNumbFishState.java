/*
 * A channelled zap state. For duration seconds the owner stands still under a charging overlay
 * sprite, and every interval seconds it zaps a random member of the flying group. Each zap sends a
 * LinkComponent event in slot 2 carrying damage and adds a 0.6 second delay if the target has
 * none. onEnter prepares the animations and creates the overlay, and onExit, reached through
 * complete, calls f() on that overlay.
 */
package com.privodex.game.fishdefense.behavior;

import com.badlogic.gdx.math.MathUtils;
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
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;
import com.privodex.game.fishdefense.system.DispatchEventSystem;
import com.privodex.game.fishdefense.system.SpriteRenderSystem;
import com.privodex.game.fishdefense.system.StackFSMSystem;
import com.core.app.service.ServiceLocator;

public class ChargeNumbFishState extends BaseState{

	public final static int TYPE_ID = StateIds.next();
	private com.ecs.Entity chargeEntity;
	public float interval;
	public float timer;
	public float duration;
	public float damage;
	
	public ChargeNumbFishState(){
		stateType = TYPE_ID;
	}
	
	@Override
	protected void update(com.ecs.Engine engine, StackFSMSystem fsm, com.ecs.Entity entity, float delta) {
		// duration is consumed in place and is not restored by onEnter or reset, so it must be set
		// before each use; at zero the state completes before any further zap.
		duration-=delta;
		if(duration<=0){
			complete(engine, fsm, entity, delta);
			return;
		}
		
		timer+=delta;
		if(timer>=interval){
			// Subtracting keeps the remainder: with interval 0.4, a timer of 0.5 leaves 0.1. At
			// most one zap happens per frame.
			timer-=interval;
			
			zapRandomTarget(engine);
		}
	}

	private void zapRandomTarget(com.ecs.Engine engine){
		com.ecs.utils.EntityArray<com.ecs.Entity> arena = ComponentMappers.flyingEntities;
		// When the flying group is empty there is no zap, but the interval is still used up.
		if(arena.b()>0){
			// MathUtils.random(int) includes its bound, so the index ranges from 0 through b()-1.
			com.ecs.Entity target = arena.a(MathUtils.random(arena.b()-1));
			OffsetComponent offsetC = ComponentMappers.offset.a(target);
			// The effect and sound are skipped while SpriteRenderSystem is disabled, but the event
			// and the delay still apply.
			if(!engine.b(SpriteRenderSystem.class).isDisabled()){
				EntityFactory.createEffect(engine, offsetC.x,offsetC.y+50, EffectType.SPELL_LIGHTNING, 2f);
				ServiceLocator.getInstance().get(SoundManager.class).playEffect("hit_lightning.ogg");
			}
			
			LinkComponent linkC = engine.d(LinkComponent.class);
			linkC.target = target;
			linkC.slot = 2;
			linkC.value = damage;
			
			engine.b(DispatchEventSystem.class).sendEvent(linkC);
			
			StateStackComponent stackC = ComponentMappers.stateStack.a(target);
			if(!stackC.hasState(DelayState.TYPE_ID)){
				stackC.push(StateFactory.createDelay(0.6f));
			}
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
		
		// The overlay gets its own FrameAnimationComponent from the engine, so it animates
		// separately from the owner.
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
