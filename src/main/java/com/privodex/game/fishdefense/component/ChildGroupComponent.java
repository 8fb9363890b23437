package com.privodex.game.fishdefense.component;

import com.b.b_2;
import com.privodex.game.fishdefense.types.EffectType;

public class ChildGroupComponent implements b_2 {

    public float spacing;
    public EffectType effectType;
    public com.b.d.b_2<com.b.f> children;

    @Override
    public void reset() {
        // children is not cleared.
        effectType = null;
        spacing = 0;
    }

}
