/*
 * Holds group settings for an entity's children: spacing, effect type, target list and value.
 */
package com.privodex.game.fishdefense.component;

import com.ecs.Component;
import com.privodex.game.fishdefense.effect.EffectType;

public class ChildGroupComponent implements Component {

    public float spacing;
    public EffectType effectType;
    public com.ecs.utils.EntityArray<com.ecs.Entity> targets;
    public float value;

    /**
     * value also keeps its last number across reset.
     */
    @Override
    public void reset() {
        // targets is not cleared.
        effectType = null;
        spacing = 0;
    }

}
