package com.privodex.game.fishdefense.component;

import com.ecs.Component;
import com.privodex.game.fishdefense.model.BattleSpellInfo;
import com.privodex.game.fishdefense.model.TowerInfo;

/**
 * A defender pet. Its TowerInfo row is read as info, config, definition and data.
 */
public class Pet implements Component {
    public TowerInfo info, config, definition, data;
    public BattleSpellInfo spell;
    public int level;
    public int rank;

    public float rangeBonus, levelBonus, speedBonus;
    public float bonus, bonusDamage;
    public float energy;
    public float damage, critScale, fireRate, bulletSpeed, rangeScale;

    /**
     * Takes the row set in config and its level. The spell carries the row's category as id, its
     * bonus as payload (the coins and the kill record the death of this pet gives) and its level as
     * type (the level of the mermaid's spells).
     */
    public void activate() {
        info = definition = data = config;
        level = config.level;
        spell = new BattleSpellInfo();
        spell.id = config.category;
        spell.payload = config.bonus;
        spell.type = config.level;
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
