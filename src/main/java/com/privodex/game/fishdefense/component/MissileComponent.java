package com.privodex.game.fishdefense.component;

import com.ecs.Component;
import com.privodex.game.fishdefense.model.BulletInfo;

public class MissileComponent implements Component {

    public Object target;
    public BulletInfo config;
    public Object data;
    public float damage;
    public float lifetime;
    public int level;

    @Override
    public void reset() {
        // The config, lifetime and level carry over to the next use.
        target = null;
    }

    @Override
    public String toString() {
        return "MissileInfo: missile=" + config;
    }
}
