/*
 * Drives the sprite's scale and alpha from elapsed time, which is reset on enter.
 */
package com.privodex.game.fishdefense.behavior;

import com.ecs.Engine;
import com.ecs.Entity;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.system.StackFSMSystem;

/**
 * Scales the sprite from "from" to "to" while fading it out over duration seconds (1 unless set),
 * then completes.
 */
public class ScaleFadeState extends BaseState {
    public static final int TYPE_ID = StateIds.next();

    public float from, to;
    public float duration = 1f;
    float elapsed;

    public ScaleFadeState() {
        stateType = TYPE_ID;
    }

    @Override
    protected void onEnter(Engine engine, StackFSMSystem fsm, Entity entity, float deltaTime) {
        elapsed = 0;
    }

    @Override
    protected void update(Engine engine, StackFSMSystem fsm, Entity entity, float deltaTime) {
        elapsed += deltaTime;
        // For example, with duration 0.5, from 1 and to 2, after 0.25 s progress is 0.5, giving
        // scale 1.5 and alpha 0.5. The clamp makes the last update land exactly on "to" with alpha
        // 0. With duration 0, progress is 1 on the first update.
        float progress = Math.min(elapsed / duration, 1);
        SpriteComponent sprite = ComponentMappers.sprites.get(entity);
        sprite.scaleX = sprite.scaleY = from + (to - from) * progress;
        sprite.alpha = 1 - progress;
        if (progress >= 1) {
            complete(engine, fsm, entity, deltaTime);
        }
    }
}
