/*
 * An attack state that fires up to maxShots missiles, one for each finished attack animation.
 * onEnter switches to the zorf_attack animation, stops movement and zeroes the shot count. Each
 * update waits for the animation to finish, picks a target by mode, rewinds the animation and
 * creates a missile through EntityFactory2 when useBeam is set or through EntityFactory otherwise.
 * The state completes when the shot limit is reached or no target is found, and onExit restores
 * the animation named by the sprite's textureName.
 */
package com.privodex.game.fishdefense.behavior;

import com.privodex.game.fishdefense.component.FrameAnimationComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.factory.EntityFactory2;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;
import com.privodex.game.fishdefense.system.StackFSMSystem;
import com.core.app.service.ServiceLocator;

public class CastAttackState extends BaseState{

	public static final int TYPE_ID = StateIds.next();
	public int damage;
	public float power;
	public int mode;
	public int maxShots = 3;
	public int shotsFired = 0;
	public boolean useBeam;
	
	public CastAttackState() {
		stateType = TYPE_ID;
	}

	@Override
	public void update(com.ecs.Engine engine, StackFSMSystem fsm, com.ecs.Entity entity, float delta) {
		FrameAnimationComponent animC = ComponentMappers.animation.a(entity);
		
		// one shot per finished attack animation
		if(animC==null || !animC.isFinished()){
			return;
		}
		
		// Checked only after an animation finishes, so with maxShots 3 the state fires on the
		// first three finished animations and completes on the fourth.
		if(shotsFired>=maxShots){
			complete(engine,fsm, entity, delta);
			return;
		}
		
		OffsetComponent offsetC = ComponentMappers.offset.a(entity);
		
		com.ecs.Entity target = null;
		// Only modes 2 and 4 search for a target, using findTarget and findAirTarget; any other
		// mode leaves target null, so the state completes on the first finished animation.
		switch(mode){
			case 2:
				target = GameHelper.findTarget(offsetC.x,offsetC.y);
				break;
			case 4:
				target = GameHelper.findAirTarget(offsetC.x, offsetC.y);
				break;
		}
		
		if(target!=null){
			// Rewinding stateTime restarts the attack animation, so the next shot waits for it to
			// finish again.
			animC.stateTime = 0;
			if(useBeam){
				EntityFactory2.createMissile(engine, offsetC.x, offsetC.y, target, damage, mode, power);
			}else{
				EntityFactory.createMissile(engine,offsetC.x,offsetC.y, target, damage, mode, power);
			}
		}else{
			complete(engine,fsm, entity, delta);
		}
		
		shotsFired++;
	}
	
	@Override
	protected void onEnter(com.ecs.Engine engine, StackFSMSystem fsm, com.ecs.Entity entity, float delta) {
		FrameAnimationComponent animC = ComponentMappers.animation.a(entity);
		AnimationAtlas atlas = ServiceLocator.getInstance().get(AnimationAtlas.class);

		animC.setAnimation(atlas.getAnimation("zorf_attack"));
		VectorComponent vectorC = ComponentMappers.vector.a(entity);
		vectorC.vy=0;
		vectorC.vx=0;
		
		shotsFired=0;
	}

	@Override
	public void onExit(com.ecs.Engine engine, StackFSMSystem fsm, com.ecs.Entity entity, float delta){
		FrameAnimationComponent animC = ComponentMappers.animation.a(entity);
		AnimationAtlas atlas = ServiceLocator.getInstance().get(AnimationAtlas.class);
		SpriteComponent spriteC = ComponentMappers.sprite.a(entity);
		
		animC.setAnimation(atlas.getAnimation(spriteC.textureName));
	}
	@Override
	public void reset() {
		super.reset();
	}
	
}
