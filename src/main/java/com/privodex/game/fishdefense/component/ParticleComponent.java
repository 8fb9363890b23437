package com.privodex.game.fishdefense.component;

import com.b.b_2;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;

/**
 * Holds one particle effect. Pooled effects go back to their pool on reset.
 */
public class ParticleComponent implements b_2 {
    public ParticleEffect effect;
    public String path;
    public String name;
    public int minParticles = 3;
    public int maxParticles = 15;
    public boolean playing;

    @Override
    public void reset() {
        playing = false;
        if (effect != null) {
            // A pooled effect is freed back to its pool; any other effect is just dropped.
            if (effect instanceof PooledEffect) {
                ((PooledEffect) effect).free();
            }
            effect = null;
        }
    }
}
