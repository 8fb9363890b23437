/*
 * Runs a pending heal on entities that carry a SizeComponent alongside health. inserted spawns a
 * healing effect at the entity's offset. Each process step heals rate × world.a, capped at what
 * remains, then refreshes the health bar and copies hp into the fish info when a fish component
 * exists. When the remainder is used up, the SizeComponent is passed to b and e() is called.
 */
package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.systems.EntitySystem;
import com.ecs.Entity;
import com.privodex.game.fishdefense.component.FishComponent;
import com.privodex.game.fishdefense.component.HealthBarComponent;
import com.privodex.game.fishdefense.component.HealthComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.SizeComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.effect.EffectType;

public class HealingSystem extends EntitySystem {
    @SuppressWarnings("unchecked")
    public HealingSystem() {
        super(Aspect.b(SizeComponent.class,
                HealthComponent.class));
    }

    @Override
    protected void inserted(Entity entityId) {
        OffsetComponent offset = ComponentMappers.offset.a(entityId);
        EntityFactory.createEffect(world, offset.x, offset.y,
                EffectType.FX_HEALING);
    }

    @Override
    protected void process(Entity entityId) {
        HealthComponent hp = ComponentMappers.health.a(entityId);
        SizeComponent toHeal = ComponentMappers.size.a(entityId);
        HealthBarComponent bar = ComponentMappers.healthBar.a(entityId);

        // For example, rate 20 and world.a 0.1 give 2: a remainder of 5 heals 2 and leaves 3,
        // while a remainder of 1.5 heals exactly 1.5 and takes the else branch. A remainder equal
        // to the step also takes the else branch.
        float healing = toHeal.rate * world.a;
        if (toHeal.remaining > healing) {
            hp.heal(healing);
            toHeal.remaining -= healing;
        } else {
            hp.heal(toHeal.remaining);
            entityId.b(toHeal).e();
        }

        // The bar is rewritten on every step, so visibleTime is reset to 4 each time and stays
        // topped up for as long as healing continues.
        bar.value = hp.hp;
        bar.max = hp.maxHp;
        bar.visibleTime = 4;

        FishComponent fish = ComponentMappers.fish.b(entityId);
        if (fish != null) {
            // The fish info keeps a truncated whole number, so 12.7 hp is stored as 12.
            fish.info.hp = (int) hp.hp;
        }
    }
}
