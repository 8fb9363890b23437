package com.privodex.game.fishdefense.component;

import com.ecs.Component;
import com.privodex.game.fishdefense.effect.EffectType;

import java.util.HashSet;

public class GroupComponent implements Component {
    public float spacing;
    public EffectType effectType;
    public com.ecs.utils.EntityArray<com.ecs.Entity> children;
    public HashSet<com.ecs.Entity> members;


    public GroupComponent() {
        // Allocated once; reset clears the set so it is reused.
        members = new HashSet<com.ecs.Entity>();
    }

    @Override
    public void reset() {
        members.clear();
        // spacing and children survive reset.
        effectType = null;
    }
}
