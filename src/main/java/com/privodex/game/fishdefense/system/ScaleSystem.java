package com.privodex.game.fishdefense.system;

import com.b.a_2;
import com.b.c.b_2;
import com.b.f;
import com.badlogic.gdx.math.MathUtils;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.TintComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;

public class ScaleSystem extends b_2{
    @SuppressWarnings("unchecked")
    public ScaleSystem() {
        super(a_2.b(TintComponent.class, SpriteComponent.class));
    }

    @Override
    protected void process(f e) {
        TintComponent tint = ComponentMappers.tint.a(e);
        SpriteComponent sprite = ComponentMappers.sprite.a(e);
        // scaleX grows by tint.speed times world.a and is clamped to [tint.min, tint.max], then
        // scaleY copies it. For example, 1.0 + 0.5 * 0.1 gives 1.05.
        sprite.scaleY = sprite.scaleX = MathUtils.clamp(sprite.scaleX + tint.speed * world.a, tint.min, tint.max);
    }
}
