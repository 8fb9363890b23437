/*
 * Leaves a trail of particles behind entities that have a LabelComponent and an offset. One
 * particle is spawned on insertion, then another each time the label's timer passes its interval,
 * always at the offset shifted by the label's offsetX and offsetY.
 */
package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.systems.EntitySystem;
import com.ecs.Entity;
import com.privodex.game.fishdefense.component.LabelComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;

public class ParticleTailEmitterSystem extends EntitySystem {
    @SuppressWarnings("unchecked")
    public ParticleTailEmitterSystem() {
        super(Aspect.b(LabelComponent.class,
                OffsetComponent.class));
    }

    @Override
    protected void inserted(Entity entityId) {
        LabelComponent label = ComponentMappers.label.a(entityId);
        OffsetComponent offset = ComponentMappers.offset.a(entityId);

        EntityFactory.createParticle(world, offset.x + label.offsetX, offset.y + label.offsetY, label.particleFile, label.particleDir, true);
    }

    @Override
    protected void process(Entity entityId) {
        // b is used with a null check, so an entity whose label is gone is simply skipped.
        LabelComponent label = ComponentMappers.label.b(entityId);
        if (label != null) {
            label.timer += world.a;

            if (label.timer > label.interval) {
                // Subtracting rather than zeroing keeps the leftover time: with interval 0.2, a
                // timer of 0.25 spawns once and keeps 0.05. At most one particle is made per step,
                // and a timer exactly equal to the interval waits for the next step.
                label.timer -= label.interval;

                OffsetComponent offset = ComponentMappers.offset.a(entityId);
                EntityFactory.createParticle(world, offset.x + label.offsetX, offset.y + label.offsetY, label.particleFile, label.particleDir, true);
            }
        }
    }
}
