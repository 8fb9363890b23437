package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.systems.EntitySystem;
import com.ecs.Entity;
import com.badlogic.gdx.math.MathUtils;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.TintComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;

public class ScaleSystem extends EntitySystem{
    @SuppressWarnings("unchecked")
    public ScaleSystem() {
        super(Aspect.b(TintComponent.class, SpriteComponent.class));
    }

    @Override
    protected void process(Entity e) {
        TintComponent tint = ComponentMappers.tint.a(e);
        SpriteComponent sprite = ComponentMappers.sprite.a(e);
        // scaleX grows by tint.scaleRate times world.a and is clamped to [tint.minScale,
        // tint.maxScale], then scaleY copies it. For example, 1.0 + 0.5 * 0.1 gives 1.05.
        sprite.scaleY = sprite.scaleX = MathUtils.clamp(sprite.scaleX + tint.scaleRate * world.a, tint.minScale, tint.maxScale);
    }
}
