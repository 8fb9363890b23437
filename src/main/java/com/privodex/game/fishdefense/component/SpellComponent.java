package com.privodex.game.fishdefense.component;

import com.ecs.Component;
import com.badlogic.gdx.math.MathUtils;

/**
 * A fish spell cast every cooldown seconds. It waits while suspended or silenced.
 */
public class SpellComponent implements Component {
    public int skillType;
    public float cooldown;
    public float cooldownOffset;
    public float elapsed;
    public boolean suspended;
    public boolean silenced;

    /**
     * Starts the timer at a random point within the offset.
     */
    public void init() {
        elapsed = MathUtils.random(-cooldownOffset, cooldownOffset);
    }

    /**
     * EduSpellSystem calls this after each cast, so the timer and the settings are kept.
     */
    @Override
    public void reset() {
        suspended = silenced = false;
    }
}
