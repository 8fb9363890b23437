package com.privodex.game.fishdefense.component;

import com.ecs.Component;

public class HealthComponent implements Component {

    public float hp;
    public float maxHp;

    @Override
    public void reset() {

    }

    public float getHealthRatio() {
        // A maxHp of 0 yields NaN or infinity.
        return hp / maxHp;
    }

    public void damage(float amount) {
        // Clamped at 0. With hp 30, damage(50) leaves 0.
        this.hp = this.hp - amount;
        if (this.hp < 0) {
            this.hp = 0;
        }
    }

    public void heal(float amount) {
        // Capped at maxHp. A negative amount lowers hp without the 0 clamp.
        this.hp = this.hp + amount;
        if (this.hp > this.maxHp) {
            this.hp = this.maxHp;
        }
    }

    public boolean isAlive() {
        return this.hp > 0;
    }

    public float getRatio() { return getHealthRatio(); }

    public float ratio() { return getHealthRatio(); }

    public void takeDamage(float amount) { damage(amount); }

    public void adjust(float amount) { heal(amount); }
}
