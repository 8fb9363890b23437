package com.privodex.game.fishdefense.behavior;

import com.core.app.service.ServiceLocator;
import com.ecs.Engine;
import com.ecs.Entity;
import com.privodex.game.fishdefense.component.FrameAnimationComponent;
import com.privodex.game.fishdefense.component.StateStackComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;
import com.privodex.game.fishdefense.system.StackFSMSystem;

/**
 * Plays the animation animationName once and then hands over to nextState, which takes this
 * state's place on the stack. Without a name it hands over on its first update.
 */
public class AnimationPlayState extends BaseState {
    public static final int TYPE_ID = StateIds.next();

    public BaseState nextState;
    public String animationName;

    public AnimationPlayState() {
        stateType = TYPE_ID;
    }

    @Override
    protected void onEnter(Engine engine, StackFSMSystem fsm, Entity entity, float deltaTime) {
        if (animationName != null) {
            FrameAnimationComponent frameAnim = ComponentMappers.frameAnimations.get(entity);
            frameAnim.setAnimation(ServiceLocator.getInstance().get(AnimationAtlas.class).getAnimation(animationName));
        }
    }

    @Override
    protected void update(Engine engine, StackFSMSystem fsm, Entity entity, float deltaTime) {
        if (animationName == null || ComponentMappers.frameAnimations.get(entity).isFinished()) {
            // complete releases this state, which clears owner and nextState, so both are taken
            // first.
            StateStackComponent stack = owner;
            BaseState next = nextState;
            complete(engine, fsm, entity, deltaTime);
            stack.push(next);
        }
    }

    @Override
    public void reset() {
        super.reset();
        nextState = null;
        animationName = null;
    }
}
