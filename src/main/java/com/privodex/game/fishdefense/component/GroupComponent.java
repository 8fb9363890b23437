package com.privodex.game.fishdefense.component;

import com.b.b_2;
import com.privodex.game.fishdefense.types.EffectType;

import java.util.HashSet;

public class GroupComponent implements b_2 {
    public float spacing;
    public EffectType effectType;
    public com.b.d.b_2<com.b.f> children;
    public HashSet<com.b.f> members;


    public GroupComponent() {
        // Allocated once; reset clears the set so it is reused.
        members = new HashSet<com.b.f>();
    }

    @Override
    public void reset() {
        members.clear();
        // spacing and children survive reset.
        effectType = null;
    }
}
