package com.privodex.game.fishdefense.component;

import com.ecs.Component;
import com.privodex.game.fishdefense.model.SpellInfo2;
import com.privodex.game.fishdefense.model.TowerInfo;

/**
 * A defender pet. Its TowerInfo row is read as info, config, definition and data.
 */
public class Pet implements Component {
    public TowerInfo info, config, definition, data;
    public SpellInfo2 spell;
    public int level;
    public int rank;

    public float rangeBonus, levelBonus, speedBonus;
    public float bonus, bonusDamage;
    public float energy;
    public float damage, critScale, fireRate, bulletSpeed, rangeScale;

    /**
     * Takes the row set in config and its level.
     */
    public void activate() {
        info = definition = data = config;
        level = config.level;
    }

    @Override
    public void reset() {
        info = config = definition = data = null;
        spell = null;
        level = rank = 0;
        rangeBonus = levelBonus = speedBonus = bonus = bonusDamage = energy = 0;
        damage = critScale = fireRate = bulletSpeed = rangeScale = 0;
    }
}
