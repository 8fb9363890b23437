/*
 * Holds group settings plus the set of entities already recorded as hit.
 */
package com.privodex.game.fishdefense.component;

import com.ecs.Component;
import com.privodex.game.fishdefense.effect.EffectType;

import java.util.HashSet;

public class GroupComponent implements Component {
    public float spacing;
    public EffectType effectType;
    public com.ecs.utils.EntityArray<com.ecs.Entity> targets;
    /**
     * Created once in the constructor and emptied by reset. Because it is a set, each entity is
     * held once.
     */
    public HashSet<com.ecs.Entity> hitEntities;
    public float value;


    public GroupComponent() {
        hitEntities = new HashSet<com.ecs.Entity>();
    }

    @Override
    public void reset() {
        // value also survives reset.
        hitEntities.clear();
        // spacing and targets survive reset.
        effectType = null;
    }
}
