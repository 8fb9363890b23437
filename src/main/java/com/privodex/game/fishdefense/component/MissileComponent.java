package com.privodex.game.fishdefense.component;

import com.b.b_2;
import com.privodex.game.fishdefense.model.BulletInfo;

public class MissileComponent implements b_2 {

    public Object target;
    public BulletInfo missile;
    public float lifetime;
    public int level;

    @Override
    public void reset() {
        // The missile, lifetime and level carry over to the next use.
        target = null;
    }

    @Override
    public String toString() {
        return "MissileInfo: missile=" + missile;
    }
}
