package com.privodex.game.fishdefense.component;

import com.b.b_2;

public class HealthComponent implements b_2 {

    public float health;
    public float maxHealth;

    @Override
    public void reset() {

    }

    public float getHealthRatio() {
        // A maxHealth of 0 yields NaN or infinity.
        return health / maxHealth;
    }

    public void damage(float amount) {
        // Clamped at 0. With health 30, damage(50) leaves 0.
        this.health = this.health - amount;
        if (this.health < 0) {
            this.health = 0;
        }
    }

    public void heal(float amount) {
        // Capped at maxHealth. A negative amount lowers health without the 0 clamp.
        this.health = this.health + amount;
        if (this.health > this.maxHealth) {
            this.health = this.maxHealth;
        }
    }

    public boolean isAlive() {
        return this.health > 0;
    }
}
