/*
 * Builds a bare engine with tag and group managers, the dispatch and attack systems, and two
 * entities: a defender with health in the defender group, and an attacker with movement and a
 * cooldown. Stepping 0.1 s at a time, it checks that the attacker gets no target before its
 * cooldown runs out, and that on the tick reaching it the attacker targets the defender and its
 * timer resets.
 */
package com.privodex.game.fishdefense.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.ecs.Engine;
import com.ecs.Entity;
import com.ecs.managers.GroupManager;
import com.ecs.managers.TagManager;
import com.privodex.game.fishdefense.component.CooldownComponent;
import com.privodex.game.fishdefense.component.HealthComponent;
import com.privodex.game.fishdefense.component.MovementComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;

public class AttackSystemTest {

    @Test
    public void attacksOnTheTickThatReachesItsCooldown() {
        Engine world = new Engine();
        world.setManager(new TagManager());
        world.setManager(new GroupManager());
        world.setSystem(new DispatchEventSystem());
        world.setSystem(new AttackSystem());
        world.initialize();
        // Binds the static mappers to this world before the entities below use them.
        ComponentMappers.mapComponents(world);

        Entity defender = world.createEntity();
        OffsetComponent defenderAt = world.createComponent(OffsetComponent.class);
        defenderAt.x = 400;
        defenderAt.y = 200;
        HealthComponent health = world.createComponent(HealthComponent.class);
        health.hp = health.maxHp = 50;
        defender.addComponent(defenderAt).addComponent(health);
        defender.addToWorld();
        ComponentMappers.groupManager.add(defender, "defender");

        // kind 2 picks the hit actions and action 2 chases the nearest defender.
        Entity attacker = world.createEntity();
        OffsetComponent attackerAt = world.createComponent(OffsetComponent.class);
        attackerAt.x = 100;
        attackerAt.y = 200;
        MovementComponent move = world.createComponent(MovementComponent.class);
        CooldownComponent cooldown = world.createComponent(CooldownComponent.class);
        cooldown.kind = 2;
        cooldown.action = 2;
        // Both are set to 0.25, so the timer starts at its full length.
        cooldown.cooldown = cooldown.maxCooldown = 0.25f;
        attacker.addComponent(attackerAt).addComponent(move).addComponent(cooldown);
        attacker.addToWorld();

        // AttackSystem ticks every 0.1 s: after two ticks the cooldown has not run out.
        world.setDelta(0.1f);
        world.process();
        world.process();
        // Two ticks make 0.2 elapsed, still under 0.25, so the attacker has no target yet.
        assertNull(move.target);

        world.process();
        // The third tick takes elapsed to 0.3, past 0.25: the attacker targets the only defender,
        // elapsed goes back to 0 and cooldown stays 0.25.
        assertSame(defender, move.target);
        assertEquals(0, cooldown.elapsed, 0);
        assertEquals(0.25f, cooldown.cooldown, 0);
    }
}
