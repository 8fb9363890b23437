/*
 * Moves entities by adding vx and vy, each times world.d(), to their offset. It also turns the
 * sprite by rotationSpeed × world.a, but only when that speed is non-zero and a sprite exists.
 * Systems such as FlyCoinSystem and MorphSystem zero these values so that their own tweens are not
 * disturbed.
 */
package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.systems.EntitySystem;
import com.ecs.Entity;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;

public class MovementSystem extends EntitySystem {
    @SuppressWarnings("unchecked")
    public MovementSystem() {
        super(Aspect.c(OffsetComponent.class, VectorComponent.class
        ));
    }

    @Override
    protected void process(Entity entityId) {
        VectorComponent vector = ComponentMappers.vector.a(entityId);
        OffsetComponent offset = ComponentMappers.offset.a(entityId);
        offset.x += vector.vx * world.d();
        offset.y += vector.vy * world.d();

        if (vector.rotationSpeed != 0) {
            // The sprite is optional here: b may return null, and such entities move without
            // turning.
            SpriteComponent sprite = ComponentMappers.sprite.b(entityId);
            if (sprite != null) {
                sprite.rotation += vector.rotationSpeed * world.a;
            }
        }
    }
}
