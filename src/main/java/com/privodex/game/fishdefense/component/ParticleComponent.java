/*
 * Holds a particle effect with its file paths, name and pool sizes.
 */
package com.privodex.game.fishdefense.component;

import com.ecs.Component;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;

public class ParticleComponent implements Component {
    public ParticleEffect effect;
    public String effectPath;
    public String imagesPath;
    public String name;
    public int poolInitialCapacity = 3;
    public int poolMax = 15;
    public boolean playing;
    public boolean pooled;

    @Override
    public void reset() {
        playing = false;
        if (effect != null) {
            // A pooled effect is freed back to its pool; any other effect is only dropped. The
            // paths, name and pool sizes are kept.
            if (effect instanceof PooledEffect) {
                ((PooledEffect) effect).free();
            }
            effect = null;
        }
    }
}
