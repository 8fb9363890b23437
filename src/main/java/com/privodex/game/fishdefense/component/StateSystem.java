/*
 * Entity system over entities that have a StateComponent. It ticks each entity's state with the
 * world and world.a, and passes null where a StackFSMSystem is expected. Entities whose state is
 * null are skipped.
 */
package com.privodex.game.fishdefense.component;

import com.privodex.game.fishdefense.factory.ComponentMappers;

public class StateSystem extends com.ecs.systems.EntitySystem {


    @SuppressWarnings("unchecked")
    public StateSystem() {
        super(com.ecs.Aspect.c(StateComponent.class));
    }

    @Override
    protected void process(com.ecs.Entity e) {
        StateComponent state = ComponentMappers.STATE.a(e);
        if (state.state != null) {
            state.state.tick(world, null, e, world.a);
        }
    }
}
