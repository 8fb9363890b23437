// Stand-in for the maker's particle effect actor.
package com.common.core.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Plays a particle effect at the actor's position. When the effect completes, onComplete runs and,
 * with removeOnComplete, the actor leaves its parent and the effect is disposed.
 */
public class ParticleActor extends Actor {
    private final ParticleEffect effect;
    private final boolean removeOnComplete;
    private final Runnable onComplete;
    private boolean running;

    public ParticleActor(ParticleEffect effect, boolean removeOnComplete, Runnable onComplete) {
        this.effect = effect;
        this.removeOnComplete = removeOnComplete;
        this.onComplete = onComplete;
    }

    public void start() {
        effect.start();
        running = true;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (running) {
            effect.update(delta);
            if (effect.isComplete()) {
                running = false;
                onComplete.run();
                if (removeOnComplete) {
                    remove();
                    effect.dispose();
                }
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (running) {
            effect.setPosition(getX(), getY());
            effect.draw(batch);
        }
    }
}
