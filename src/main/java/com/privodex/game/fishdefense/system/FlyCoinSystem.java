/*
 * Flies drop entities from where they sit to a target point, then pays out their reward on
 * arrival. inserted zeroes the velocity, centres the sprite origin, records the start point and
 * derives a flight duration from the distance. process first pulses the sprite scale during a
 * short fixed hold, then eases the offset toward the target while the sprite shrinks. Once the
 * hold plus the duration has passed, category 5 drops credit gold and update profile, achievement
 * and upgrade progress by item id, item 1008 adds to user info, and every arriving entity reaches
 * the call to f().
 */
package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.systems.EntitySystem;
import com.ecs.Entity;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.component.DropComponent;
import com.privodex.game.fishdefense.component.FlightData;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.effect.UpgradeHandler;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.achievement.AchievementManager;

public class FlyCoinSystem extends EntitySystem {
    /**
     * Length of the opening hold, in the same units that elapsed accumulates; during it the drop
     * only pulses in place and its offset is not touched.
     */
    private static final float STICK_DURATION = .15f;
    /**
     * These services are resolved once in initialize, and the arrival branch of process reads
     * them, so initialize must run before any entity is processed.
     */
    Profile gameData;
    DispatchEventSystem des;
    UpgradeHandler questHelper;
    AchievementManager achievementManager;

    @SuppressWarnings("unchecked")
    public FlyCoinSystem() {
        super(Aspect.b(FlightData.class, OffsetComponent.class, DropComponent.class));
    }

    @Override
    protected void initialize() {
        super.initialize();
        des = world.b(DispatchEventSystem.class);
        gameData = ServiceLocator.getInstance().get(Profile.class);
        questHelper = ServiceLocator.getInstance().get(UpgradeHandler.class);
        achievementManager = ServiceLocator.getInstance().get(AchievementManager.class);
    }

    @Override
    protected void inserted(Entity entityId) {
        super.inserted(entityId);
        // Velocity is zeroed because MovementSystem adds vx and vy to the offset each step, which
        // would otherwise drift the drop away from the tweened path.
        VectorComponent vector = ComponentMappers.vector.a(entityId);
        vector.vy = 0;
        vector.vx = 0;
        FlightData flight = ComponentMappers.flight.a(entityId);
        OffsetComponent offset = ComponentMappers.offset.a(entityId);
        SpriteComponent sprite = ComponentMappers.sprite.a(entityId);
        // The origin is set to the sprite's middle so that the scale pulse and the shrink during
        // flight are applied around its centre.
        sprite.originX = sprite.width / 2;
        sprite.originY = sprite.height / 2;
        // The start point is captured once, at insertion; every later position is interpolated
        // from it, whatever the offset was changed to in between.
        flight.startX = offset.x;
        flight.startY = offset.y;
        // flight time at a speed of 1000 units per second
        flight.duration = Vector2.dst(flight.startX, flight.startY, flight.targetX, flight.targetY) / 1000;
        // For example, start (0,0) and target (300,400) give a distance of 500 and a duration of
        // 0.5, so arrival happens once elapsed passes 0.65.
        flight.elapsed = 0;
    }

    @Override
    protected void process(Entity entityId) {
        OffsetComponent offset = ComponentMappers.offset.a(entityId);
        FlightData flight = ComponentMappers.flight.a(entityId);
        SpriteComponent sprite = ComponentMappers.sprite.a(entityId);
        flight.elapsed += world.a;
        // The pulse angle runs from 0 to 2π/3 along pow2In, so the scale climbs to 2 and ends near
        // 1.87; at half the hold, pow2In gives 0.25, the angle is π/6 and the scale is 1.5.
        if (flight.elapsed < STICK_DURATION) {
            float scale = 1 + MathUtils.sin(Interpolation.pow2In.apply(flight
                    .elapsed / STICK_DURATION) * (2 * (float) Math.PI / 3.0f));
            sprite.scaleY = sprite.scaleX = scale;
        } else {
            // Progress counts from the end of the hold, and pow2Out makes the drop start fast and
            // slow down near the target.
            float value = Interpolation.pow2Out.apply((flight.elapsed - STICK_DURATION) / flight.duration);
            offset.x = flight.startX + (flight.targetX - flight.startX) * value;
            offset.y = flight.startY + (flight.targetY - flight.startY) * value;
            // The scale falls from 1.5 at take-off to 0.5 at arrival.
            sprite.scaleY = sprite.scaleX = Math.max(0.1f, 1.5f - value);
            // The position is updated before this check, so on the final step the drop has been
            // moved to the end of its path before the reward is applied.
            if (flight.elapsed - STICK_DURATION > flight.duration) {
                DropComponent drop = ComponentMappers.drop.a(entityId);
                // Only category 5 takes the reward path; any other category pays out nothing
                // unless its item id is 1008.
                if (drop.category == 5) {

                    gameData.onRewardEvent(drop);
                    // Gold is credited before the switch, so updateAchievement(10, ...) in cases
                    // 5006 and 5007 sees the new total.
                    gameData.tank.gold.add(drop.amount);
                    // owning item 7002 doubles the base reward of boxes
                    int multi = gameData.tank.items.containsKey(7002) ? 2 : 1;
                    // Cases 5001 to 5005 each add one to a different achievement and upgrade.
                    // Cases 5006 and 5007 add multi × base + amount, for example base 10, item
                    // 7002 owned and amount 5 give 25. Any other item id gets only the gold and
                    // the event below.
                    switch (drop.itemId) {
                        case 5001:
                            achievementManager.addProgress(2, 1);
                            questHelper.upgradeItem(6, 1);
                            break;

                        case 5002:
                            achievementManager.addProgress(3, 1);
                            questHelper.upgradeItem(7, 1);
                            break;

                        case 5003:
                            achievementManager.addProgress(4, 1);
                            questHelper.upgradeItem(8, 1);
                            break;

                        case 5004:
                            achievementManager.addProgress(5, 1);
                            questHelper.upgradeItem(9, 1);
                            break;

                        case 5005:
                            achievementManager.addProgress(6, 1);
                            questHelper.upgradeItem(10, 1);
                            break;

                        case 5006:
                            achievementManager.addProgress(1, multi * gameData.reward5006Base + drop.amount);
                            achievementManager.updateAchievement(10, gameData.tank.gold.get());
                            questHelper.upgradeItem(2, multi * gameData.reward5006Base + drop.amount);
                            break;

                        case 5007:
                            achievementManager.addProgress(1, multi * gameData.reward5007Base + drop.amount);
                            achievementManager.updateAchievement(10, gameData.tank.gold.get());
                            questHelper.upgradeItem(2, multi * gameData.reward5007Base + drop.amount);
                            break;
                    }
                    // Sent for every category 5 arrival, whichever item id it carried.
                    GameHelper.dispatchEvent(3001, null);
                } else if (drop.itemId == 1008) {
                    gameData.userInfo.add(1);
                    GameHelper.dispatchEvent(3004, null);
                }
                entityId.f();
            }
        }
    }
}
