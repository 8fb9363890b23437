/*
 * Keeps the pulse timing in ticks, pulses and pulseTime. onEnter resets these, so the state can be
 * entered again.
 */
package com.privodex.game.fishdefense.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.ecs.Engine;
import com.ecs.Entity;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.system.StackFSMSystem;

/**
 * Pulses the sprite. From update number startTick on, a pulse starts every interval updates and
 * lasts duration seconds, with sprite.pulse following |sin| from 0 up to 1 and back. Completes
 * after pulseCount pulses.
 */
public class PulseState extends BaseState {
    public static final int TYPE_ID = StateIds.next();

    public int pulseCount;
    public int interval;
    public int startTick;
    public float duration;
    int ticks, pulses;
    float pulseTime;
    boolean pulsing;

    public PulseState() {
        stateType = TYPE_ID;
    }

    @Override
    protected void onEnter(Engine engine, StackFSMSystem fsm, Entity entity, float deltaTime) {
        ticks = 0;
        pulses = 0;
        pulsing = false;
    }

    @Override
    protected void update(Engine engine, StackFSMSystem fsm, Entity entity, float deltaTime) {
        ticks++;
        // For example, with startTick 3 and interval 5, pulses start at ticks 3, 8, 13 and so on.
        // A start tick that falls while a pulse is still running is skipped. interval must be
        // above zero, or the modulo throws.
        if (!pulsing && ticks >= startTick && (ticks - startTick) % interval == 0) {
            pulsing = true;
            pulseTime = 0;
        }
        if (pulsing) {
            pulseTime += deltaTime;
            SpriteComponent sprite = ComponentMappers.sprites.get(entity);
            // The fraction is clamped to 0..1. Halfway through the pulse, sin(PI/2) gives the peak
            // of 1.
            sprite.pulse = Math.abs(MathUtils.sin(MathUtils.PI * Math.min(pulseTime / duration, 1)));
            if (pulseTime >= duration) {
                pulsing = false;
                // Putting pulse back to 0 leaves no remainder on the sprite between pulses.
                sprite.pulse = 0;
                if (++pulses >= pulseCount) {
                    complete(engine, fsm, entity, deltaTime);
                }
            }
        }
    }
}
