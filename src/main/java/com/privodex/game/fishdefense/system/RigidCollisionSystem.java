/*
 * Tests each entity that has a child group, status and offset against the targets in its child
 * group, using axis-aligned boxes centred on each offset and sized by status width and height. On
 * the first overlap it calls GameHelper for damage, dispatches a damage event whose kind depends
 * on which shared target group the list is, may spawn a hit effect at the overlap centre, then
 * calls f() on the entity and returns. So at most one target is handled per process call.
 */
package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.systems.EntitySystem;
import com.ecs.Entity;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.privodex.game.fishdefense.component.ChildGroupComponent;
import com.privodex.game.fishdefense.component.HealthComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.StatusComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.event.LinkComponent;
import com.privodex.game.fishdefense.event.TimerComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;

public class RigidCollisionSystem extends EntitySystem {
    /**
     * Scratch rectangles reused for every entity; intersectRect receives the overlap area of the
     * current hit.
     */
    Rectangle bulletRect = new Rectangle();

    Rectangle targetRect = new Rectangle();

    Rectangle intersectRect = new Rectangle();
    DispatchEventSystem des;

    @SuppressWarnings("unchecked")
    public RigidCollisionSystem() {
        super(Aspect.b(ChildGroupComponent.class, StatusComponent.class, OffsetComponent.class));
    }

    @Override
    protected void initialize() {
        super.initialize();
        this.des = world.b(DispatchEventSystem.class);
    }

    @Override
    protected void process(Entity e) {
        ChildGroupComponent childGroup = ComponentMappers.childGroup.a(e);
        com.ecs.utils.EntityArray<Entity> targets = childGroup.targets;
        StatusComponent statusComponent = ComponentMappers.status.a(e);
        OffsetComponent offsetComponent = ComponentMappers.offset.a(e);
        // Boxes are centred: width 20 at x=50 spans 40 to 60.
        bulletRect.set(offsetComponent.x - statusComponent.width / 2.0f, offsetComponent.y - statusComponent.height / 2.0f, statusComponent.width, statusComponent.height);
        for (int i = 0, n = targets.b(); i < n; i++) {
            Entity entity = targets.a(i);
            // The status and offset variables are reused for the target, so the source's box now
            // lives only in bulletRect.
            statusComponent = ComponentMappers.status.a(entity);
            offsetComponent = ComponentMappers.offset.a(entity);

            targetRect.set(offsetComponent.x - statusComponent.width / 2.0f, offsetComponent.y - statusComponent.height / 2.0f, statusComponent.width, statusComponent.height);
            if (Intersector.intersectRectangles(bulletRect, targetRect, intersectRect)) {
                HealthComponent healthComp = ComponentMappers.health.b(entity);
                // Direction of travel in degrees from the source's velocity: vx=0, vy=1 gives 90.
                VectorComponent v = ComponentMappers.vector.a(e);
                float rotate = MathUtils.atan2(v.vy, v.vx) * MathUtils.radiansToDegrees;
                // GameHelper is called for every overlap, before the alive check; its result is
                // what the event carries.
                float damage = GameHelper.applyProtectorDamage(world, entity, rotate, childGroup.value);
                if (healthComp != null && healthComp.isAlive()) {
                    // Lists are compared by identity with the shared ComponentMappers groups:
                    // defenders or aliens send a TimerComponent with the damage in delay, link
                    // targets send a LinkComponent with it in value, and any other list sends
                    // nothing.
                    if (targets == ComponentMappers.defenders || targets == ComponentMappers.aliens) {
                        TimerComponent evt = world.d(TimerComponent.class);
                        evt.source = e;
                        evt.target = entity;
                        evt.delay = damage;
                        des.sendEvent(evt);
                    } else if (targets == ComponentMappers.linkTargets) {
                        LinkComponent evt = world.d(LinkComponent.class);
                        evt.source = e;
                        evt.target = entity;
                        evt.value = damage;
                        des.sendEvent(evt);
                    }
                }

                // The optional effect is placed at the centre of the overlap rectangle.
                if (childGroup.effectType != null) {
                    EntityFactory.create(world, intersectRect.x + intersectRect.width / 2,
                        intersectRect.y + intersectRect.height / 2, childGroup.effectType);
                }

                e.f();
                return;
            }
        }
    }
}
