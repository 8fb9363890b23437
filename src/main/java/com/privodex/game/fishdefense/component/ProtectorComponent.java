package com.privodex.game.fishdefense.component;

import com.ecs.Component;

/**
 * A protector's remaining defense (its hit points) and armor (the share of damage it takes).
 */
public class ProtectorComponent implements Component {
    public int defense;
    public float armor;

    @Override
    public void reset() {
        defense = 0;
        armor = 0;
    }
}
