/*
 * Runs a three-phase charge in which the entity lays spawned entities at a fixed interval. Phase 1
 * plays a precharge animation until it ends. Phase 2 plays the charging animation and creates one
 * entity of spawnType every spawnInterval seconds, announcing each one through the dispatch event
 * system. Once spawnLimit is reached, phase 3 plays the postcharge animation and completes the
 * state when it ends. onEnter must run before update and onExit, because it caches the animation
 * component that they use, and onExit puts the move animation back.
 */
package com.privodex.game.fishdefense.behavior;

import com.ecs.Entity;
import com.ecs.Engine;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.animation.AnimationSource;
import com.privodex.game.fishdefense.component.FrameAnimationComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.event.GameEvent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;
import com.privodex.game.fishdefense.system.DispatchEventSystem;
import com.privodex.game.fishdefense.system.StackFSMSystem;

public class ChargeEmitState extends BaseState {
    public static final int typeId = StateIds.nextId();

    /**
     * Number of entities spawned during the current charge; onEnter sets it back to zero.
     */
    public int spawnCount;
    public int spawnType;
    public int spawnLimit;

    float spawnInterval = 0.5f;
    /**
     * Phase 0 matches no case, so update does nothing until onEnter sets the phase to 1.
     */
    int phase;
    FrameAnimationComponent animComponent;
    /**
     * Holds the time carried over between spawns, so leftover time is kept rather than lost.
     */
    float spawnTimer;

    public ChargeEmitState() {
        stateType = typeId;
    }

    @Override
    protected void update(Engine engine, StackFSMSystem fsm, Entity entity, float timeStep) {
        switch (phase) {
            case 1: {
                // Waits on the cached component's own clock, so the switch to charging happens on
                // the first update after the precharge animation has played through.
                if (animComponent.animation.isFinished(animComponent.stateTime)) {
                    AnimationSource src = ServiceLocator.getInstance().get(AnimationAtlas.class).getAnimation("prego_charging");
                    animComponent.setAnimation(src);
                    phase = 2;
                }
            }
            break;
            case 2:
                spawnTimer += timeStep;
                // Example with the 0.5 s interval: a timer of 0.45 plus a 0.1 step gives 0.55, so
                // one entity spawns and 0.05 is kept for the next one. At most one entity spawns
                // per update, however large the step.
                if (spawnTimer > spawnInterval) {
                    spawnTimer -= spawnInterval;

                    OffsetComponent o = ComponentMappers.offsets.get(entity);
                    SpriteComponent s = ComponentMappers.sprites.get(entity);
                    // The spawn point is half the sprite height below the entity's offset.
                    Entity egg = EntityFactory.createEntityOfKind(engine, spawnType, o.x, o.y - s.height / 2, false);
                    GameEvent eggEvent = GameEvent.create(2002);
                    eggEvent.entity = egg;
                    engine.b(DispatchEventSystem.class).sendEvent(eggEvent);
                    spawnCount++;
                }
                // This check comes after the spawn block, so a spawnLimit of zero or less still
                // allows one spawn if the timer fires on the same update.
                if (spawnCount >= spawnLimit) {
                    AnimationSource postcharge = ServiceLocator.getInstance().get(AnimationAtlas.class).getAnimation("prego_postcharge");
                    animComponent.setAnimation(postcharge);
                    phase = 3;
                }
                break;
            case 3:
                if (animComponent.animation.isFinished(animComponent.stateTime)) {
                    complete(engine, fsm, entity, timeStep);
                }
                break;
        }
    }

    @Override
    protected void onEnter(Engine engine, StackFSMSystem fsm, Entity entity, float st) {
        animComponent = ComponentMappers.frameAnimations.get(entity);
        AnimationAtlas atlas = ServiceLocator.getInstance().get(AnimationAtlas.class);
        AnimationSource precharge = atlas.getAnimation("prego_precharge");
        animComponent.setAnimation(precharge);
        phase = 1;
        spawnCount = 0;
        VectorComponent vel = ComponentMappers.vectors.get(entity);
        // Stopping the velocity keeps the entity in place for the whole charge.
        vel.stop();
    }

    @Override
    public void onExit(Engine engine, StackFSMSystem fsm, Entity entity, float st) {
        AnimationAtlas atlas = ServiceLocator.getInstance().get(AnimationAtlas.class);
        AnimationSource move = atlas.getAnimation("prego_move");
        animComponent.setAnimation(move);
    }
}
