/*
 * Applies overlap damage from entities that have a GroupComponent and a StatusComponent to each
 * entity in the group's targets. A target counts as hit when its offset lies within the larger of
 * the two half-widths and half-heights of the source's offset. On the first such hit, when the
 * group has an effect type, an extra applyProtectorDamage call is made and an effect is spawned.
 * Every step, living targets take value × world.a and a TimerComponent event carries the amount
 * dealt.
 */
package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.systems.EntitySystem;
import com.ecs.Entity;
import com.privodex.game.fishdefense.component.GroupComponent;
import com.privodex.game.fishdefense.component.HealthComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.StatusComponent;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.event.TimerComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;

public class PierceDamageSystem extends EntitySystem {
    DispatchEventSystem des;

    @SuppressWarnings("unchecked")
    public PierceDamageSystem() {
        super(Aspect.b(GroupComponent.class,
                StatusComponent.class
        ));
    }

    private void handleCollision(Entity entityId, GroupComponent gc, float delta) {
        com.ecs.utils.EntityArray<Entity> affectedArr = gc.targets;
        StatusComponent status = ComponentMappers.status.a(entityId);
        OffsetComponent offset = ComponentMappers.offset.a(entityId);

        // For example, a value of 50 and world.a of 0.02 give 1 damage for this step.
        float damage = gc.value * delta;

        int numModels = affectedArr.b();
        for (int i = 0; i < numModels; ++i) {
            Entity affectedID = affectedArr.a(i);

            StatusComponent ts = ComponentMappers.status.a(affectedID);
            OffsetComponent targetOffset = ComponentMappers.offset.a(affectedID);

            // The larger half-size is used, not the sum: a 40-wide target against a 100-wide
            // source gives w 50. The tests are strict, so a gap of exactly 50 misses.
            float w = Math.max(ts.width / 2.0f, status.width / 2.0f);
            float h = Math.max(ts.height / 2.0f, status.height / 2.0f);

            if (Math.abs(targetOffset.x - offset.x) < w &&
                    Math.abs(targetOffset.y - offset.y) < h) {
                HealthComponent hp = ComponentMappers.health.b(affectedID);
                // hitEntities makes this branch run once per target; it requires only a non-null
                // effectType, not a health component.
                if (gc.effectType != null && !gc.hitEntities.contains(affectedID)) {
                    GameHelper.applyProtectorDamage(world, affectedID, 90, 0, true);

                    gc.hitEntities.add(affectedID);
                    EntityFactory.createEffect(world, targetOffset.x, targetOffset.y, gc.effectType);
                }

                // Targets without health, or no longer alive, still get the one-time branch above
                // but no continuous damage or event.
                if (hp != null) {
                    if (hp.isAlive()) {
                        float dealt = GameHelper.applyProtectorDamage(world, affectedID, 90, damage);
                        // The event records the source, the target and the amount returned by
                        // applyProtectorDamage in delay, with pierce set to true.
                        TimerComponent tc = world.d(TimerComponent.class);
                        tc.source = entityId;
                        tc.target = affectedID;
                        tc.delay = dealt;
                        tc.pierce = true;
                        des.sendEvent(tc);
                    }
                }
            }
        }
    }

    @Override
    protected void initialize() {
        super.initialize();
        // des is set only here, and handleCollision sends through it, so initialize must run
        // before process.
        des = world.b(DispatchEventSystem.class);
    }

    @Override
    protected void process(Entity entityId) {
        GroupComponent gc = ComponentMappers.group.a(entityId);

        handleCollision(entityId, gc, world.a);
    }
}
