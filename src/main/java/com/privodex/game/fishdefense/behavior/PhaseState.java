package com.privodex.game.fishdefense.behavior;

import com.ecs.Engine;
import com.ecs.Entity;
import com.privodex.game.fishdefense.component.FrameAnimationComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.system.StackFSMSystem;

/**
 * Runs the entity's animation in stages: each time it finishes, stageIndex moves on and the
 * animation restarts. Completes once stageIndex reaches stageCount.
 */
public class PhaseState extends BaseState {
    public static final int TYPE_ID = StateIds.next();

    public int stageCount;
    public int stageIndex;

    public PhaseState() {
        stateType = TYPE_ID;
    }

    @Override
    protected void update(Engine engine, StackFSMSystem fsm, Entity entity, float deltaTime) {
        FrameAnimationComponent frameAnim = ComponentMappers.frameAnimations.get(entity);
        if (frameAnim.isFinished()) {
            frameAnim.stateTime = 0;
            if (++stageIndex >= stageCount) {
                complete(engine, fsm, entity, deltaTime);
            }
        }
    }
}
