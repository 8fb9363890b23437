package com.privodex.game.fishdefense.system;

import com.b.a_2;
import com.b.c.b_2;
import com.b.f;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.ParticleComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;

/**
 * Advances each particle effect by world.a and calls entityId.f() once the effect reports
 * completion.
 */
public class ParticleSystem extends b_2 {
    @SuppressWarnings("unchecked")
    public ParticleSystem() {
        super(a_2.b(ParticleComponent.class,
                OffsetComponent.class));
    }

    @Override
    protected void initialize() {
        super.initialize();
    }

    @Override
    protected void process(f entityId) {
        ParticleComponent particle = ComponentMappers.particle.a(entityId);

        // Entities whose effect the render systems have not created yet are skipped.
        if (particle.effect != null) {
            ParticleEffect effect = particle.effect;
            effect.update(world.a);

            if (effect.isComplete()) {
                entityId.f();
            }
        }
    }
}
