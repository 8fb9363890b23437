/*
 * Advances each particle entity's effect by world.a and calls f() on the entity once the effect
 * reports complete. Entities whose effect is still null are skipped until a render system assigns
 * one, so their effect does not start advancing before it is created.
 */
package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.systems.EntitySystem;
import com.ecs.Entity;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.ParticleComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;

public class ParticleSystem extends EntitySystem {
    @SuppressWarnings("unchecked")
    public ParticleSystem() {
        super(Aspect.b(ParticleComponent.class,
                OffsetComponent.class));
    }

    @Override
    protected void initialize() {
        super.initialize();
    }

    @Override
    protected void process(Entity entityId) {
        ParticleComponent particle = ComponentMappers.particle.a(entityId);

        // A null effect means no render system has built it yet.
        if (particle.effect != null) {
            ParticleEffect effect = particle.effect;
            effect.update(world.a);

            if (effect.isComplete()) {
                entityId.f();
            }
        }
    }
}
