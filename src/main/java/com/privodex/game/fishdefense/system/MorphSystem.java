/*
 * Plays a one-off squash on sprites that have a TweenComponent. On insertion, rotationSpeed is
 * zeroed, which MovementSystem reads to spin the sprite, and the sprite is set to the tween's
 * angle. Each step advances elapsed, optionally eases the progress and sets scaleY through one
 * full sine cycle. At the end, scaleY is reset to 1, the tween is passed to b and e() is called;
 * removal sets rotationSpeed to 180.
 */
package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.systems.EntitySystem;
import com.ecs.Entity;
import com.badlogic.gdx.math.MathUtils;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.TweenComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;

public class MorphSystem extends EntitySystem {
    @SuppressWarnings("unchecked")
    public MorphSystem() {
        super(Aspect.b(TweenComponent.class,
                SpriteComponent.class));
    }

    @Override
    protected void inserted(Entity entityId) {
        super.inserted(entityId);
        VectorComponent vector = ComponentMappers.vector.a(entityId);
        vector.rotationSpeed = 0;

        TweenComponent tc = ComponentMappers.tween.a(entityId);
        SpriteComponent sprite = ComponentMappers.sprite.a(entityId);
        sprite.rotation = tc.angle;
    }

    @Override
    protected void process(Entity entityId) {
        TweenComponent tc = ComponentMappers.tween.a(entityId);
        SpriteComponent sprite = ComponentMappers.sprite.a(entityId);
        tc.elapsed += world.a;
        // A duration of 0 makes v infinite, or NaN when elapsed is also 0, and either way the
        // comparison below fails and the else branch runs at once.
        float v = tc.elapsed / tc.duration;

        float value = Math.min(v, 1);
        if (value < 1) {
            if (tc.interpolation != null) {
                value = tc.interpolation.apply(value);
            }

            // Only the height changes: progress 0.25 gives sin(π/2) = 1 and scaleY 0.7, progress
            // 0.75 gives 1.3, and both ends give 1.
            sprite.scaleY = 1 - MathUtils.sin(value * 2 * (float) Math.PI) * 0.3f;
            sprite.originX = sprite.originY = sprite.width / 2;
        } else {
            sprite.scaleY = 1;
            entityId.b(tc);
            entityId.e();
        }
    }

    @Override
    protected void removed(Entity entityId) {
        super.removed(entityId);
        VectorComponent vector = ComponentMappers.vector.a(entityId);
        // The speed is set to 180 whatever it was before insertion.
        vector.rotationSpeed = 180;
    }
}
