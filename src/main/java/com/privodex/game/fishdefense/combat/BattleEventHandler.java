/*
 * Turns numeric GameEvent codes into changes to battle entities, components, the Profile and
 * sound. setWorld caches the dispatcher system, the bonus collector, the Profile service and three
 * DragTracker effects built around named entities; process then switches on event.type and passes
 * the event's count, level, scale, entity and payload to the matching handler. Most handlers walk
 * an EntityArray from ComponentMappers, hit-test a point or compare movement targets, then
 * destroy, retarget or attach components and call notifyChanged. The scratch vector and two
 * rectangles are reused by every hit test, and each call resets them before use.
 */
package com.privodex.game.fishdefense.combat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.framework.core.service.EventBus;
import com.core.app.service.ServiceLocator;
import com.ecs.Engine;
import com.ecs.Entity;
import com.ecs.manager.NamedEntities;
import com.ecs.manager.PetEntities;
import com.ecs.utils.EntityArray;
import com.privodex.game.fishdefense.behavior.GumboPullState;
import com.privodex.game.fishdefense.behavior.StateFactory;
import com.privodex.game.fishdefense.component.BoundsComponent;
import com.privodex.game.fishdefense.component.CapacityComponent;
import com.privodex.game.fishdefense.component.ChainAttack;
import com.privodex.game.fishdefense.component.DropComponent;
import com.privodex.game.fishdefense.component.Fade;
import com.privodex.game.fishdefense.component.FishComponent;
import com.privodex.game.fishdefense.component.FlightData;
import com.privodex.game.fishdefense.component.HealthBarComponent;
import com.privodex.game.fishdefense.component.HealthComponent;
import com.privodex.game.fishdefense.component.IntListComponent;
import com.privodex.game.fishdefense.component.MovementComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.Pet;
import com.privodex.game.fishdefense.component.ProgressComponent;
import com.privodex.game.fishdefense.component.StateStackComponent;
import com.privodex.game.fishdefense.component.StatusComponent;
import com.privodex.game.fishdefense.effect.BattleEffects;
import com.privodex.game.fishdefense.effect.ChainLightning;
import com.privodex.game.fishdefense.effect.ComponentRegistry;
import com.privodex.game.fishdefense.effect.DragTracker;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.effect.SkillEffects;
import com.privodex.game.fishdefense.effect.SpellActions;
import com.privodex.game.fishdefense.effect.UpgradeHandler;
import com.privodex.game.fishdefense.event.GameEvent;
import com.privodex.game.fishdefense.event.LinkComponent;
import com.privodex.game.fishdefense.event.MarkerComponent;
import com.privodex.game.fishdefense.event.StateComponent;
import com.privodex.game.fishdefense.event.TimerComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.factory.FishConfigs;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.factory.SoundCatalog;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.model.BattleResult;
import com.privodex.game.fishdefense.model.ComboCounter;
import com.privodex.game.fishdefense.model.EnemyInfo;
import com.privodex.game.fishdefense.model.FloatingText;
import com.privodex.game.fishdefense.model.ItemInfo;
import com.privodex.game.fishdefense.model.SavedFish;
import com.privodex.game.fishdefense.model.SkillEffectCalculator;
import com.privodex.game.fishdefense.model.SpawnEntry;
import com.privodex.game.fishdefense.model.TankSpellBonus;
import com.privodex.game.fishdefense.system.DispatchEventSystem;
import com.privodex.game.fishdefense.system.DropableSystem;
import com.privodex.game.fishdefense.system.edu.BatchCollectBonusSystem;
import com.privodex.game.fishdefense.system.edu.EduSpellSystem;
import com.privodex.game.fishdefense.system.edu.TankSystem;
import com.privodex.game.fishdefense.effect.EffectType;

/**
 * Reacts to GameEvent codes sent through process. The fields are set in setWorld, so every handler
 * needs setWorld to have run first.
 */
public class BattleEventHandler extends BaseHandler<GameEvent> {
    /**
     * DispatchEventSystem cached in setWorld. Sensor hits, bonus damage on pets and fish, and
     * tryDropItem send their pooled event objects through it.
     */
    DispatchEventSystem eventDispatcher;
    /**
     * Profile service cached in setWorld. collectPoints reads item data and adds tank energy
     * through it, and toggleSwapItem writes tank state through it. Inside collectPoints' 5006 and
     * 5007 branches a local of the same name shadows it, but only there.
     */
    Profile gameState;
    /**
     * BatchCollectBonusSystem cached in setWorld. collectPoints calls hit(0, 0) on it once for
     * each drop it collects.
     */
    BatchCollectBonusSystem bonusCollector;

    /**
     * Sets burst damage and interval distance on the three drag trackers, so it must run after
     * setWorld creates them. The two tank trackers take the current TankSpellBonus.bonus5Value.
     * Case 2001 of process re-applies that value before tracking, so a later change to the bonus
     * still reaches them.
     */
    private void initEffects() {
        eduBossEffect.setBurstDamage(TankSpellBonus.bonus5Value);
        bigStuffEffect.setBurstDamage(TankSpellBonus.bonus5Value);
        alienEffect.setIntervalDistance(50);
        alienEffect.setBurstDamage(40);
    }

    /**
     * Event 1004: slows the first entity with slowDown(0.1f). The second entity is not read. The
     * entity is expected to carry a MovementComponent, because get is used and not the
     * null-checked find.
     */
    private void freezeEntity(Entity entity, Entity other) {
        MovementComponent movement = ComponentMappers.movements.get(entity);
        movement.slowDown(0.1f);
    }

    /**
     * Event 2010: spawns an enemy whose config comes from throwStuffData, looked up by a level
     * number derived from the tank level. The number is tank level * 300 + 2000 plus a random
     * 0..300 inclusive; for example, tank level 2 gives 2600 to 2900.
     */
    private void spawnRandomBonus() {
        final Profile profile = ServiceLocator.getInstance().getService(Profile.class);
        final EnemyInfo config = profile.throwStuffData.getByLevel(
                profile.tank.getLevel() * 300 + 2000 + MathUtils.random(300)
        );

        EntityFactory.spawnEnemy(engine, config);
    }
    /**
     * Event 2013: creates a bare entity whose state stack starts with a spawn state built from
     * level and rank, with rank passed as a float. Its capacity is level + 0.1; for example, level
     * 3 gives 3.1. Both components are added before addToEngine, so the entity is complete when it
     * is registered.
     */
    private void spawnEffect(int level, int rank) {
        Entity e = engine.createEntity();
        StateStackComponent ssc = engine.obtainComponent(StateStackComponent.class);
        ssc.push(StateFactory.createSpawnState(level, (float) rank));
        e.add(ssc);
        CapacityComponent cc = engine.obtainComponent(CapacityComponent.class);
        cc.capacity = level + 0.1f;
        e.add(cc);
        e.addToEngine();
    }

    /**
     * freeze=true sets visibleTime to 0 on units and towers; false sets it to 4 seconds. Spawners are
     * left alone; resetSpeeds is the one that also covers them.
     */
    private void setFrozen(boolean freeze) {
        EntityArray<Entity> units = ComponentMappers.units;
        for (int i = 0, n = units.size(); i < n; i++) {
            final Entity unit = units.get(i);
            final HealthBarComponent healthBar = ComponentMappers.healthBars.get(unit);
            healthBar.visibleTime = freeze ? 0 : 4f;
        }

        // The same variable is reused for the tower array, and towers get the same visibleTime as
        // units.
        units = ComponentMappers.towers;
        for (int i = 0, n = units.size(); i < n; i++) {
            final Entity unit = units.get(i);
            final HealthBarComponent healthBar = ComponentMappers.healthBars.get(unit);
            healthBar.visibleTime = freeze ? 0 : 4f;
        }
    }

    private void noopAt(int px, int py) {
    }

    /**
     * Spell-end path for a faded-out pet whose spell payload is positive. It posts code 2002 with
     * the payload on the EventBus, records the spell id as a pickup in BattleResult and plays the
     * death sound. It then releases every follower, projectile and linked entity that still points
     * at the dead pet.
     */
    private void handleSpellEnd(Entity entity, Pet pet) {
        final EventBus eventBus = ServiceLocator.getInstance().getService(EventBus.class);
        eventBus.post(2002, Integer.valueOf(pet.spell.payload));
        ServiceLocator.getInstance().getService(BattleResult.class).recordPickup(pet.spell.id);
        GameHelper.playDeathSound(pet.spell.id);
        EntityArray<Entity> followers = ComponentMappers.followers;
        int size1 = followers.size();
        for (int i = 0; i < size1; i++) {
            Entity follower = followers.get(i);
            MovementComponent movement = ComponentMappers.movements.get(follower);
            // A follower aimed at the dead entity looks for a new target according to its role
            // kind. Kind 2 uses the near search and kind 1 the secondary search, and both exclude
            // the dead entity. Any other kind finds nothing, so the follower is removed.
            if (movement.target == entity) {
                int type = ComponentMappers.roles.get(follower).kind;
                Entity nextTarget = null;
                if (type == 2) {
                    nextTarget = GameHelper.findTargetNearExcluding(follower, entity);
                } else if (type == 1) {
                    nextTarget = GameHelper.findSecondaryTargetExcluding(follower, entity);
                }
                // With a replacement, the follower retargets with 0.05f as setTarget's second
                // argument. Without one, it loses its target and is destroyed.
                if (nextTarget != null) {
                    movement.setTarget(nextTarget, 0.05f);
                } else {
                    movement.target = null;
                    follower.destroy();
                }
            }
        }


        // Projectiles aimed at the dead entity are retargeted the same way, but they are never
        // destroyed. With no replacement, they only clear their target.
        EntityArray<Entity> joes = ComponentMappers.projectiles;
        for (int i = 0, n = joes.size(); i < n; i++) {
            Entity joe = joes.get(i);
            MovementComponent mc = ComponentMappers.movements.get(joe);
            if (mc.target == entity) {
                final Entity nextTarget = GameHelper.findTargetNearExcluding(joe, entity);
                if (nextTarget != null) {
                    mc.setTarget(nextTarget, 0.05f);
                } else {
                    mc.clearTarget();
                }
            }
        }


        // Linked entities whose link owner is the dead entity are destroyed along with it.
        EntityArray<Entity> links = ComponentMappers.linked;
        int size = links.size();
        for (int i = 0; i < size; i++) {
            final Entity e = links.get(i);
            if (ComponentMappers.linkOwners.get(e).owner == entity) {
                e.destroy();
            }
        }
    }
    /**
     * Only fade direction 0 (a fade-out) is handled, and only for entities that carry a Pet. A spell payload above
     * 0 takes the spell-end path; 0 or less takes the effect-clearing path.
     */
    private void handleDeathEvent(Entity entity, Fade fade) {
        if (fade.direction == 0) {
            Pet pet = ComponentMappers.pets.find(entity);
            if (pet != null) {
                // Both follow-up paths compare other entities' movement targets and link owners
                // against this entity by reference.
                entity.destroy();
                if (pet.spell.payload > 0) {
                    handleSpellEnd(entity, pet);
                } else {
                    clearSpellEffects(entity, pet);
                }
            }
        }
    }

    /**
     * Event 2011: every unit aimed at the entity clears its target and stays alive. Every follower
     * aimed at it clears its target and is also destroyed.
     */
    private void removeReferences(Entity entity) {
        EntityArray<Entity> units = ComponentMappers.units;
        for (int i = 0, n = units.size(); i < n; i++) {
            final Entity unit = units.get(i);
            final MovementComponent movement = ComponentMappers.movements.get(unit);
            if (movement.target == entity) {
                movement.clearTarget();
            }
        }
        EntityArray<Entity> followers = ComponentMappers.followers;
        for (int i = 0, n = followers.size(); i < n; i++) {
            final Entity follower = followers.get(i);
            final MovementComponent movement = ComponentMappers.movements.get(follower);
            if (movement.target == entity) {
                movement.clearTarget();
                follower.destroy();
            }
        }
    }

    /**
     * Event 2015; syncEntities also calls it after destroying a unit. It covers towers where
     * removeReferences covers units: towers aimed at the target drop it, and followers aimed at it
     * are destroyed without clearing their target first.
     */
    private void removeLinkedEntities(Entity target) {
        EntityArray<Entity> towers = ComponentMappers.towers;
        for (int i = 0, n = towers.size(); i < n; i++) {
            final Entity tower = towers.get(i);
            final MovementComponent movement = ComponentMappers.movements.get(tower);
            if (movement.target == target) {
                movement.clearTarget();
            }
        }
        EntityArray<Entity> followers = ComponentMappers.followers;
        for (int i = 0, n = followers.size(); i < n; i++) {
            final Entity follower = followers.get(i);
            final MovementComponent movement = ComponentMappers.movements.get(follower);
            if (movement.target == target) {
                follower.destroy();
            }
        }
    }

    /**
     * Scratch objects shared by explodeBombs, checkHits and collectPoints. Each call re-sizes and
     * re-centers hitArea, and tmpPoint and objectArea are overwritten for each target, so no value
     * carries over between calls.
     */
    Vector2 tmpPoint = new Vector2();
    Rectangle hitArea = new Rectangle();
    Rectangle objectArea = new Rectangle();

    /**
     * Event 2004: redirects toward the dropped item every unit that has a flag component and whose
     * fish is charging. The flag check comes first, so the fish component is read only on flagged
     * units.
     */
    private void collectNearby(Entity dropItem) {
        EntityArray<Entity> units = ComponentMappers.units;
        for (int i = 0, n = units.size(); i < n; i++) {
            final Entity unit = units.get(i);
            if (!ComponentMappers.flags.has(unit)) {
                continue;
            }
            FishComponent fish = ComponentMappers.fishes.get(unit);
            if (fish.fish.isCharging()) {
                GameHelper.redirectMover(unit, dropItem);
            }
        }
    }

    /**
     * Event 2007: hit-tests bombs against the point (x, y). Each bomb that is hit triggers once:
     * it adds a combo hit, is destroyed, spawns explosion particles and fires event 3010.
     */
    private void explodeBombs(int x, int y) {
        // setSize must come before setCenter, because setCenter positions the box using its
        // current width and height. This gives a 5 by 5 square centered on the point.
        hitArea.setSize(5);
        hitArea.setCenter(x, y);
        EntityArray<Entity> targets = ComponentMappers.bombs;
        for (int i = 0, n = targets.size(); i < n; i++) {
            final Entity target = targets.get(i);
            if (target == null) {
                continue;
            }
            final StatusComponent status = ComponentMappers.statuses.get(target);
            final OffsetComponent offset = ComponentMappers.offsets.get(target);
            // Triggered bombs are skipped, so a bomb hit earlier is never counted again.
            if (status.triggered) {
                continue;
            }
            boolean hit = false;
            // Status type 1 is a circle: a hit needs the squared distance to be below radius
            // squared. For example, radius 40 and a point 30,40 away gives 2500 < 1600, so it
            // misses. Type 2 is a width by height box centered on the offset that must overlap
            // hitArea. Any other type never hits.
            switch (status.type) {
                case 1:
                    tmpPoint.set(x, y).sub(offset.x, offset.y);
                    hit = tmpPoint.len2() < status.radius * status.radius;
                    break;
                case 2:
                    objectArea.set(offset.x - status.width / 2f, offset.y - status.height / 2f, status.width, status.height);
                    hit = hitArea.overlaps(objectArea);
                    break;
            }


            if (hit) {
                status.triggered = true;

                // The bomb's progress data must be an ItemInfo. The combo hit count that comes
                // back is sent with event 3010 as the z of a Vector3 whose x and y are the bomb's
                // position.
                ProgressComponent progress = ComponentMappers.progress.get(target);
                final ComboCounter comboComponent = ServiceLocator.getInstance().getService(ComboCounter.class);
                int hitc = comboComponent.addHit((ItemInfo) progress.data);
                target.destroy();
                EntityFactory.createParticles(engine,
                        offset.x,
                        offset.y,
                        "particles/bomb/papaw_explode.p",
                        "particles/bomb",
                        true);
                GameHelper.dispatchEvent(3010, new Vector3(offset.x, offset.y, hitc));
            }
        }
    }

    /**
     * Event 2008: runs the same hit test as explodeBombs over seekers, skipping triggered drops
     * and collected drops. After the loop, the alien tracker is fired at the point whenever
     * TankSpellBonus.bonus5Delta is positive.
     */
    private void checkHits(int x, int y) {
        hitArea.setSize(5);
        hitArea.setCenter(x, y);
        EntityArray<Entity> targets = ComponentMappers.seekers;
        for (int i = 0, n = targets.size(); i < n; i++) {
            final Entity target = targets.get(i);
            if (target == null) {
                continue;
            }
            final StatusComponent status = ComponentMappers.statuses.get(target);
            final OffsetComponent offset = ComponentMappers.offsets.get(target);
            if (status.triggered) {
                continue;
            }
            // skip drops that were already collected
            DropComponent drop = ComponentMappers.drops.get(target);
            if (drop.isCollected()) {
                continue;
            }

            boolean hit = false;
            switch (status.type) {
                case 1:
                    tmpPoint.set(x, y).sub(offset.x, offset.y);
                    hit = tmpPoint.len2() < status.radius * status.radius;
                    break;
                case 2:
                    objectArea.set(offset.x - status.width / 2f, offset.y - status.height / 2f, status.width, status.height);
                    hit = hitArea.overlaps(objectArea);
                    break;
            }

            if (hit) {
                status.triggered = true;
                // Drop mode 2 turns the drop into a chaser. It gets a chase state and a fast
                // MovementComponent (max speed 500, acceleration 2) aimed at the nearest unit,
                // followed by notifyChanged. If no unit exists at all, the drop is destroyed.
                if (drop.mode == 2) {
                    Entity unit = GameHelper.findNearestUnitAnywhere(offset.x, offset.y);
                    if (unit != null) {
                        MovementComponent movement = engine.obtainComponent(MovementComponent.class);
                        StateStackComponent asc = engine.obtainComponent(StateStackComponent.class);
                        asc.push(StateFactory.createChaseState());
                        movement.maxSpeed = 500;
                        movement.acceleration = 2;
                        movement.setTarget(unit, 0.1f);
                        target.add(movement);
                        target.add(asc);
                        target.notifyChanged();
                    } else {
                        target.destroy();
                    }
                } else {
                    // Every other mode flies the drop to the fixed point (1340, 780), carrying its
                    // item id and drop type in FlightData.
                    FlightData data = engine.obtainComponent(FlightData.class);
                    data.targetX = 1340;
                    data.targetY = 780;
                    data.itemId = drop.itemId;
                    data.category = drop.dropType;
                    final Profile profile = ServiceLocator.getInstance().getService(Profile.class);
                    final ItemInfo itemConfig = profile.itemData.get(drop.itemId);

                    // Item 1008 adds one currency to the profile, and its item config is not read.
                    // For other items, point1 is added as gold with a white "+N" text, but only
                    // when its int value is nonzero; for example, point1 of 12.7 adds 12 and shows
                    // "+12".
                    if (drop.itemId == 1008) {
                        profile.userInfo.addCurrency(1);
                    } else {
                        if ((int) itemConfig.point1 != 0) {
                            ServiceLocator.getInstance().getService(BattleResult.class).gold.add((int) itemConfig.point1);
                            GameHelper.dispatchEvent(1022, new FloatingText("+" + (int) itemConfig.point1, offset.x, offset.y, Color.WHITE));
                        }

                        // Only mode 3 drops are also reported to the profile's reward handler, and
                        // item 1008 skips this too.
                        if (drop.mode == 3) {
                            profile.onRewardEvent(drop);
                        }
                    }

                    // Event 1004 and the pickup sound fire for every non-chase drop that is hit,
                    // including item 1008.
                    GameHelper.dispatchEvent(1004, null);
                    ServiceLocator.getInstance().getService(SoundManager.class).playEffect("point_s.ogg");
                    target.add(data);
                    target.notifyChanged();
                    ComponentMappers.tags.tag(target, "battle_drop");
                }
            }

        }


        // bonus5Delta overwrites the alien tracker's burst damage on each call, replacing the 40
        // set in initEffects, and then the tracker tracks the point.
        if (TankSpellBonus.bonus5Delta > 0) {
            alienEffect.setBurstDamage(TankSpellBonus.bonus5Delta);
            alienEffect.track(x, y);
        }
    }

    /**
     * Sets visibleTime to 0 on the health bars of units, towers and spawners. Every such entity must
     * have a health bar.
     */
    private void resetSpeeds() {
        // The three arrays are gathered into a raw Array so one nested loop covers them, which is
        // why each element is cast back to Entity.
        Array<EntityArray> bars = new Array();
        bars.add(ComponentMappers.units);
        bars.add(ComponentMappers.towers);
        bars.add(ComponentMappers.spawners);
        for (EntityArray barEntities : bars) {
            for (int i = 0, n = barEntities.size(); i < n; i++) {
                final Entity unit = (Entity) barEntities.get(i);
                final HealthBarComponent healthBar = ComponentMappers.healthBars.get(unit);
                healthBar.visibleTime = 0;
            }
        }
    }

    /**
     * Event 2002: redirects toward the drop every unit whose IntListComponent has room. A negative
     * capacity counts as unlimited, so such units always qualify. Otherwise the list must be
     * shorter than capacity; for example, capacity 3 holding 3 items is skipped. Units without the
     * component are skipped.
     */
    private void gatherIdle(Entity dropItem) {
        EntityArray<Entity> units = ComponentMappers.units;
        for (int i = 0, n = units.size(); i < n; i++) {
            final Entity unit = units.get(i);
            final IntListComponent items = ComponentMappers.intLists.find(unit);
            if (items == null) {
                continue;
            }

            if (items.capacity < 0 || items.items.size < items.capacity) {
                GameHelper.redirectMover(unit, dropItem);
            }
        }
    }

    private void scanDrops(int x, int y) {
        EntityArray<Entity> targets = ComponentMappers.projectiles;
        for (int i = 0, n = targets.size(); i < n; i++) {
            final Entity target = targets.get(i);
        }
    }
    /**
     * Created in setWorld, each around the entity registered under "edu_boss", "big_stuff" or
     * "alien" at the time of that call.
     */
    DragTracker eduBossEffect;
    DragTracker bigStuffEffect;
    DragTracker alienEffect;
    /**
     * Event 2001: hit-tests the point against hit targets and sensors using a square whose side is
     * TankSpellBonus.collectSize. A hit target that is hit becomes a collected drop that flies to
     * a fixed spot, grants rewards and energy, and sends a StateComponent event. A sensor that is
     * hit sends a MarkerComponent event. process may then fire the tank drag trackers at the same
     * point.
     */
    private void collectPoints(int x, int y) {
        hitArea.setSize(TankSpellBonus.collectSize);
        hitArea.setCenter(x, y);

        //// DROPS
        EntityArray<Entity> targets = ComponentMappers.hitTargets;
        for (int i = 0, n = targets.size(); i < n; i++) {
            final Entity target = targets.get(i);
            if (target == null) {
                continue;
            }
            DropComponent drop;
            // Any exception from the drop lookup is wrapped in a RuntimeException and rethrown,
            // which ends the whole call instead of skipping the target.
            try {
                drop = ComponentMappers.drops.get(target);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            if (drop.isCollected()) {
                continue;
            }

            final StatusComponent status = ComponentMappers.statuses.get(target);
            final OffsetComponent offset = ComponentMappers.offsets.get(target);
            if (status.triggered) {
                continue;
            }
            boolean hit = false;
            switch (status.type) {
                case 1:
                    tmpPoint.set(x, y).sub(offset.x, offset.y);
                    hit = tmpPoint.len2() < status.radius * status.radius;
                    break;
                case 2:
                    objectArea.set(offset.x - status.width / 2f, offset.y - status.height / 2f, status.width, status.height);
                    hit = hitArea.overlaps(objectArea);
                    break;
            }
            if (hit) {
                // triggered and collected are set together, so neither this loop nor checkHits
                // picks the drop up again.
                status.triggered = true;
                drop.setCollected(true);
                // Capacity is optional here, read with find; when present it is set to 10.
                CapacityComponent capacity = ComponentMappers.capacities.find(target);
                if (capacity != null) {
                    capacity.capacity = 10;
                }
                // Item 1008 flies to x 660 and every other item to x 450; both land at y 675.
                float toX = drop.itemId == 1008 ? 660 : 450;
                if (drop.itemId == 1008) {

                }
                float toY = 675;
                FlightData data = engine.obtainComponent(FlightData.class);
                data.targetX = toX;
                data.targetY = toY;
                data.itemId = drop.itemId;
                data.category = drop.dropType;
                target.add(data);
                target.notifyChanged();

                // Items 5007 and 5006 show "+amount" 50 units right of the drop. The amount is the
                // profile's base reward, doubled when unlock 7002 is held, plus the drop's bonus;
                // for example, base 10 and bonus 3 gives 23 with the unlock and 13 without.
                if (drop.itemId == 5007) {
                    final Profile gameState = ServiceLocator.getInstance().getService(Profile.class);
                    int amount = gameState.tank.unlocks.containsKey(7002) ? gameState.reward5007Base * 2 + drop.bonus : gameState.reward5007Base + drop.bonus;
                    GameHelper.dispatchEvent(3013, new FloatingText("+" + amount, offset.x + 50, offset.y));
                } else if (drop.itemId == 5006) {
                    {
                        final Profile gameState = ServiceLocator.getInstance().getService(Profile.class);
                        int amount = gameState.tank.unlocks.containsKey(7002) ? gameState.reward5006Base * 2 + drop.bonus : gameState.reward5006Base + drop.bonus;
                        GameHelper.dispatchEvent(3013, new FloatingText("+" + amount, offset.x + 50, offset.y));
                    }
                }
                ServiceLocator.getInstance().getService(SoundManager.class).playEffect("point_s.ogg");

                // itemData needs an entry for every collected item id, because its point2 is cast
                // to int and added as tank energy without a null check; for example, point2 of 4.9
                // adds 4.
                ItemInfo itemConfig = gameState.itemData.get(drop.itemId);

                ComponentMappers.tags.tag(target, "dropable");
                bonusCollector.hit(0, 0);
                gameState.tank.addEnergy((int) itemConfig.point2);

                // A pooled StateComponent carries the source entity, item id, drop type and mode,
                // in the same layout tryDropItem uses. Here it is sent through a
                // DispatchEventSystem looked up again from the engine.
                StateComponent ce = engine.obtainEvent(StateComponent.class);
                ce.source = target;
                ce.param = drop.itemId;
                ce.amount = drop.dropType;
                ce.level = drop.mode;
                engine.getSystem(DispatchEventSystem.class).sendEvent(ce);
            }
        }

        // Sensors get no null check and no collected check; only the triggered flag limits each
        // sensor to one MarkerComponent event.
        targets = ComponentMappers.sensors;
        for (int i = 0, n = targets.size(); i < n; i++) {
            final Entity target = targets.get(i);
            final StatusComponent status = ComponentMappers.statuses.get(target);
            final OffsetComponent offset = ComponentMappers.offsets.get(target);
            if (status.triggered) {
                continue;
            }
            boolean hit = false;
            switch (status.type) {
                case 1:
                    tmpPoint.set(x, y).sub(offset.x, offset.y);
                    hit = tmpPoint.len2() < status.radius * status.radius;
                    break;
                case 2:
                    objectArea.set(offset.x - status.width / 2f, offset.y - status.height / 2f, status.width, status.height);
                    hit = hitArea.overlaps(objectArea);
                    break;
            }

            if (hit) {
                status.triggered = true;
                MarkerComponent e = engine.obtainEvent(MarkerComponent.class);
                e.entity = target;

                eventDispatcher.sendEvent(e);
            }
        }
    }

    /**
     * Event 1003: applies the same slowDown(0.1f) as freezeEntity. The tag entity from the payload
     * is not read.
     */
    private void stunEntity(Entity entity, Entity tag) {
        MovementComponent movement = ComponentMappers.movements.get(entity);
        movement.slowDown(0.1f);
    }

    /**
     * Event 1013: sends the sprite of the pet registered as "pet_mermaid" toward (x, y), but only
     * when that pet exists.
     */
    private void movePet(int x, int y) {
        Entity e = engine.getRegistry(PetEntities.class).getEntity("pet_mermaid");
        if (e != null) {
            BattleEffects.sendSprite(e, x, y);
        }
    }

    /**
     * Event 4: destroys the transient battle entities and the mermaid pet, then sets unit and
     * tower health bars back to 4 seconds of visibility.
     */
    private void resetBattle() {
        clearAllEntities();
        setFrozen(false);
    }

    /**
     * Event 3003: reconciles unit entities with the tank's fish slots. An active slot keeps its
     * matching unit or gets a new fish at a random point in 0..1280 by 0..720. A matched inactive
     * slot destroys its unit and linked entities. A final pass destroys any unit not kept,
     * including units whose fish is in no slot.
     */
    private void syncEntities() {
        final Profile profile = ServiceLocator.getInstance().getService(Profile.class);
        final FishConfigs fishConfigs = ServiceLocator.getInstance().getService(FishConfigs.class);
        Array<SavedFish> fishes = profile.tank.fishSlots;

        //// keep the spawned units in line with the active fish slots
        EntityArray<Entity> units = ComponentMappers.units;
        Array<Entity> shouldKeep = new Array();

        for (int i = 0, n = fishes.size; i < n; i++) {
            final SavedFish fish = fishes.get(i);

            // Units are matched to a slot by reference equality of FishComponent.fish. target
            // still holds the last unit examined when nothing matched, so searchResult, not
            // target, decides the branch.
            int j = 0;
            boolean searchResult = false;
            Entity target = null;
            for (int n2 = units.size(); j < n2; j++) {
                target = units.get(j);
                FishComponent fishComponent = ComponentMappers.fishes.find(target);
                if (fishComponent != null && fishComponent.fish == fish) {
                    searchResult = true;
                    break;
                }
            }

            if (searchResult) {
                if (!fish.isActive()) {
                    if (target != null) {
                        target.destroy();
                        removeLinkedEntities(target);
                    }
                } else {
                    shouldKeep.add(target);
                }
            } else {
                if (fish.isActive()) {
                    Entity newUnit = EntityFactory.createFish(engine,
                            fish,
                            MathUtils.random(1280),
                            MathUtils.random(720),
                            fishConfigs);
                    shouldKeep.add(newUnit);
                    newUnit.addToEngine();
                }
            }
        }

        for (int i = 0, n = units.size(); i < n; i++) {
            final Entity unit = units.get(i);
            // contains(unit, true) compares by identity, so only the exact entities gathered in
            // shouldKeep survive this pass.
            if (!shouldKeep.contains(unit, true)) {
                unit.destroy();
                removeLinkedEntities(unit);
            }
        }
    }

    /**
     * Passing true disables the drop, spell and tank systems and every unit and tower; false
     * enables them again. process passes only false, for event 3001.
     */
    private void setSystemsDisabled(boolean active) {
        final DropableSystem dropableSystem = engine.getSystem(DropableSystem.class);
        dropableSystem.setDisable(active);

        final EduSpellSystem eduSpellSystem = engine.getSystem(EduSpellSystem.class);
        eduSpellSystem.setDisable(active);

        final TankSystem tankSystem = engine.getSystem(TankSystem.class);

        tankSystem.setDisable(active);

        EntityArray<Entity> units = ComponentMappers.units;
        for (int i = 0, n = units.size(); i < n; i++) {
            final Entity unit = units.get(i);

            if (active) {
                unit.disable();
            } else {
                unit.enable();
            }
        }

        units = ComponentMappers.towers;
        for (int i = 0, n = units.size(); i < n; i++) {
            final Entity unit = units.get(i);

            if (active) {
                unit.disable();
            } else {
                unit.enable();
            }
        }
    }

    /**
     * Event 2003: aims the entity at the nearest target of the type in event.count, or clears its
     * target when none is found.
     */
    private void retargetEntity(Entity entity, int tag) {
        Entity nearestTarget = GameHelper.findTargetNearOfType(entity, tag);

        if (nearestTarget != null) {
            ComponentMappers.movements.get(entity).setTarget(nearestTarget, 0.05f);
        } else {
            ComponentMappers.movements.get(entity).clearTarget();
        }
    }

    private void ignoreEntity(Entity entity) {
    }

    /**
     * Event 2018: types 10 and above go to SpellActions.applyLink and return before any effect or
     * sound. Lower types spawn an effect for the source fish's category, placed at the x midpoint
     * and 60 below the source's y; for example, source (100, 300) and target (300, 200) give (200,
     * 240). A sound follows.
     */
    private void playFartEffect(Entity source, Entity target, int type, int level) {
        if (type >= 10) {
            SpellActions.applyLink(engine, source, target, type);
            return;
        }
        final OffsetComponent from = ComponentMappers.offsets.get(source);
        final OffsetComponent to = ComponentMappers.offsets.get(target);
        final FishComponent fishComponent = ComponentMappers.fishes.get(source);
        EntityFactory.createFartEffect(engine,
                fishComponent.fish.category,
                type,
                (from.x + to.x) / 2f,
                from.y - 60);

        ServiceLocator.getInstance().getService(SoundManager.class).playEffect("cached_fart.wav");
    }
    /**
     * Event 1006: attack type 1 strikes the nearest target with chain lightning; any other type
     * matches no case.
     */
    private void dispatchAction(ChainAttack attack) {
        int type = attack.type;
        switch (type) {
            case 1:
                ChainLightning.strikeNearest(engine, attack);
                break;
        }
    }

    /**
     * Event 1007: passes the spawn entry straight to SkillEffects.apply.
     */
    private void handleCommand(SpawnEntry amount) {
        SkillEffects.apply(engine, amount);
    }

    /**
     * Event 2020: stores value for the item only while its tank charge is below 3600. Items 7004
     * and 7005 exclude each other, so storing one first deactivates the other. Other ids are
     * stored without touching either.
     */
    private void toggleSwapItem(int itemId, int value) {
        if (gameState.tank.getCharge(itemId) < 3600) {
            if (itemId == 7004) {
                gameState.tank.deactivate(7005);
            } else if (itemId == 7005) {
                gameState.tank.deactivate(7004);
            }
            gameState.tank.put(itemId, value);
        }
    }

    /**
     * Event 2009: applies swipe damage to each listed enemy. With probability 1/10 the swipe is
     * boosted. A boosted swipe adds GameHelper.sumRandom(3, earned) to the damage before any enemy
     * is hit, fires events 1020 and 1019, and plays the boss swipe sound instead of a random swipe
     * sound.
     */
    private void collectBonuses(int x, int y, Array<Entity> enemies, float earned) {
        boolean swipe = MathUtils.randomBoolean(1 / 10f);
        if (swipe) {
            earned += GameHelper.sumRandom(3, earned);
        }
        for (int i = 0, n = enemies.size; i < n; i++) {
            final Entity enemy = enemies.get(i);
            final ProgressComponent progress = ComponentMappers.progress.find(enemy);
            // Progress kind 4 marks an enemy carrying EnemyInfo, which takes the damage directly.
            // Pets instead get a pooled TimerComponent with the damage as delay, and fish get a
            // LinkComponent with slot 2; both events have no source entity.
            if (progress != null && progress.kind == 4) {
                EnemyInfo info = (EnemyInfo) progress.data;
                // The item roll comes before the alive check. poll takes the next id from the
                // enemy's swipeItems queue, and the bonus spawns 100 above the swipe point.
                if (MathUtils.randomBoolean(info.itemProbability)) {
                    int itemId = info.swipeItems.poll();
                    Entity drop = EntityFactory.createBonus(engine, itemId, x, y + 100);
                    // The bonus gets bounds offset (-150, bonus4Value - 80) and a random integer
                    // vy from 200 to 500.
                    BoundsComponent bc = engine.obtainComponent(BoundsComponent.class);
                    bc.offsetX = -150;
                    bc.offsetY = TankSpellBonus.bonus4Value - 80;
                    drop.add(bc);
                    ComponentMappers.vectors.get(drop).vy = MathUtils.random(200, 500);
                }

                HealthComponent healthComponent = ComponentMappers.healths.get(enemy);
                if (healthComponent.isAlive()) {
                    healthComponent.takeDamage(earned);
                    // An enemy without a health bar gets one on its first hit, with max taken from
                    // maxHp. The bar then shows the new hp for 4 seconds.
                    HealthBarComponent healthBar = ComponentMappers.healthBars.find(enemy);
                    if (healthBar == null) {
                        healthBar = engine.obtainComponent(HealthBarComponent.class);
                        healthBar.max = healthComponent.maxHp;
                        enemy.add(healthBar);
                        enemy.notifyChanged();
                    }
                    healthBar.value = healthComponent.hp;
                    healthBar.visibleTime = 4f;
                    boolean killed = !healthComponent.isAlive();

                    // A killed enemy is destroyed and replaced at its offset by an item pickup of
                    // its bombId, along with star particles.
                    if (killed) {
                        int bombId = info.bombId;
                        enemy.destroy();
                        OffsetComponent offsetComponent = ComponentMappers.offsets.get(enemy);
                        EntityFactory.createItemPickup(engine,
                                bombId,
                                offsetComponent.x, offsetComponent.y);
                        EntityFactory.createParticles(engine, offsetComponent.x, offsetComponent.y,
                                "particles/ui/bonus/star.p",
                                "particles/ui/bonus",
                                true);
                    }
                }
            } else if (ComponentMappers.pets.has(enemy)) {
                final TimerComponent tc = engine.obtainEvent(TimerComponent.class);
                tc.source = null;
                tc.target = enemy;
                tc.delay = earned;
                eventDispatcher.sendEvent(tc);
            } else if (ComponentMappers.fishes.has(enemy)) {
                final LinkComponent tc = engine.obtainEvent(LinkComponent.class);
                tc.source = null;
                tc.target = enemy;
                tc.slot = 2;
                tc.value = earned;
                eventDispatcher.sendEvent(tc);
            }
        }

        if (swipe) {
            GameHelper.dispatchEvent(1020, new Vector2(x, y));
            GameHelper.dispatchEvent(1019, null);
            ServiceLocator.getInstance().getService(SoundManager.class).playEffect("swipe_boss1.ogg");
        } else {
            final SoundManager sound = ServiceLocator.getInstance().getService(SoundManager.class);
            // random(length - 1) returns an index from 0 to the last element inclusive; for
            // example, 4 sounds give 0..3.
            sound.playEffect(SoundCatalog.swipeSounds[MathUtils.random(SoundCatalog.swipeSounds.length - 1)]);
        }
    }

    /**
     * Event 2006: for an active fish, the search stops at its first unit, matched by reference. If
     * tryUpgradeUnit succeeds, it triggers the component registry on that unit, fires 3005 and
     * calls upgradeItem(4, 1). If no unit matches, no upgrade is tried. An inactive fish is
     * upgraded without touching any entity and fires only 3005.
     */
    private void handleUnitSpawn(SavedFish data) {
        if (data.isActive()) {
            int i = 0;
            EntityArray<Entity> units = ComponentMappers.units;
            for (int n = units.size(); i < n; i++) {
                Entity unit = units.get(i);
                FishComponent fish = ComponentMappers.fishes.get(unit);
                if (fish.fish == data) {
                    if (GameHelper.tryUpgradeUnit(data)) {
                        ComponentRegistry.trigger(engine, unit, data);
                        GameHelper.dispatchEvent(3005, data);
                        ServiceLocator.getInstance().getService(UpgradeHandler.class).upgradeItem(4, 1);
                    }
                    break;
                }
            }
        } else {
            if (GameHelper.tryUpgradeUnit(data)) {
                GameHelper.dispatchEvent(3005, data);
            }
        }
    }

    /**
     * Looks for the nearest other unit with the same fish data id whose state stack lacks
     * GumboPullState.typeId. Distances are squared.
     */
    private void attachToNearestUnit(Entity spriteEntity) {
        OffsetComponent eoc = ComponentMappers.offsets.get(spriteEntity);
        FishComponent ec = ComponentMappers.fishes.get(spriteEntity);

        Entity targetEntity = null;
        EntityArray<Entity> units = ComponentMappers.units;
        float distance, minDistance = Float.MAX_VALUE;
        for (int i = 0, n = units.size(); i < n; i++) {
            Entity unit = units.get(i);
            final HealthComponent healthComponent = ComponentMappers.healths.get(unit);
            // Every unit must carry a FishComponent, because its data.category is read with get
            // before the distance is computed.
            if (unit == spriteEntity ||
                    ComponentMappers.fishes.get(unit).data.category != ec.data.category
                    ) {
                continue;
            }
            OffsetComponent oc = ComponentMappers.offsets.get(unit);
            distance = Vector2.dst2(eoc.x, eoc.y, oc.x, oc.y);

            if (distance < minDistance && !ComponentMappers.stateStacks.get(unit).contains(GumboPullState.typeId)) {
                targetEntity = unit;
                minDistance = distance;
            }
        }


        // Only a unit within 150 units qualifies, checked against the squared limit 22500. For
        // example, a unit 120 away gives 14400 and swaps formation with the sprite.
        if (targetEntity != null && minDistance <= 150 * 150) {
            GameHelper.swapFormation(spriteEntity, targetEntity);
        }
    }

    private void ignoreBehavior(Entity spriteEntity, MovementComponent movementComponent) {
    }

    @Override
    public void setWorld(Engine engine) {
        // super.setWorld runs first so engine is set for every later handler. The trackers are
        // then built before initEffects configures them.
        super.setWorld(engine);
        this.eventDispatcher = engine.getSystem(DispatchEventSystem.class);
        this.bonusCollector = engine.getSystem(BatchCollectBonusSystem.class);
        this.gameState = ServiceLocator.getInstance().getService(Profile.class);

        eduBossEffect = new DragTracker(engine, engine.getRegistry(NamedEntities.class).getEntity("edu_boss"));
        bigStuffEffect = new DragTracker(engine, engine.getRegistry(NamedEntities.class).getEntity("big_stuff"));
        alienEffect = new DragTracker(engine, engine.getRegistry(NamedEntities.class).getEntity("alien"));
        initEffects();
    }

    @Override
    public void process(GameEvent event, Engine engine) {
        // Codes with no case fall through and do nothing. count and level carry x and y or two
        // ints, scale is a float, and entity and payload must be of the types their casts name.
        switch (event.type) {
            case 1008:
                scanDrops(event.count, event.level);
                break;
            case 2015:
                removeLinkedEntities((Entity) event.entity);
                break;
            case 1006:
                dispatchAction((ChainAttack) event.entity);
                break;
            case 1007:
                handleCommand((SpawnEntry) event.entity);
                break;
            case 4:
                resetBattle();
                break;
            case 3004:
                clearAllEntities();
                break;
            case 2020:
                toggleSwapItem(event.count, event.level);
                break;
            case 2003:
                retargetEntity((Entity) event.entity, event.count);
                break;
            case 3001:
                setSystemsDisabled(false);
                break;
            case 2012:
                resetSpeeds();
                break;
            case 2013:
                spawnEffect(event.count, event.level);
                break;
            case 2014:
                // Event 2014: the SkillEffectCalculator service recomputes its values.
                ServiceLocator.getInstance().getService(SkillEffectCalculator.class).recompute();
                break;
            case 1013:
                movePet(event.count, event.level);
                break;
            case 2002:
                gatherIdle((Entity) event.entity);
                break;
            case 2018:
                playFartEffect((Entity) event.entity, (Entity) event.payload, event.count, event.level);
                break;
            case 2004:
                collectNearby((Entity) event.entity);
                break;
            case 1003:
                stunEntity((Entity) event.entity, (Entity) event.payload);
                break;
            case 2009:
                collectBonuses(event.count, event.level, (Array<Entity>) event.entity, event.scale);
                break;
            case 2010:
                spawnRandomBonus();
                break;
            case 2019:
                handleItemPickup(event.count);
                break;
            case 2006:
                handleUnitSpawn((SavedFish) event.entity);
                break;
            case 3003:
                syncEntities();
                break;
            case 3:
                handleDeathEvent((Entity) event.entity, (Fade) event.payload);
                break;
            case 2011:
                removeReferences((Entity) event.entity);
                break;
            case 1009:
                noopAt(event.count, event.level);
                break;
            case 2016:
                attachToNearestUnit((Entity) event.entity);
                break;
            case 2001:
                collectPoints(event.count, event.level);
                // Only scale 0 re-applies bonus5Value to both tank trackers and tracks the point,
                // after collectPoints has run; any other scale skips them.
                if (event.scale == 0) {
                    bigStuffEffect.setBurstDamage(TankSpellBonus.bonus5Value);
                    eduBossEffect.setBurstDamage(TankSpellBonus.bonus5Value);
                    bigStuffEffect.track(event.count, event.level);
                    eduBossEffect.track(event.count, event.level);
                }
                break;
            case 2005:
                attachDropTarget((Entity) event.entity);
                break;
            case 2017:
                ignoreEntity((Entity) event.entity);
                break;
            case 1010:
                // Event 1010: casts the spell whose number is in count directly.
                BattleEffects.castSpell(engine, event.count);
                break;
            case 1004:
                freezeEntity((Entity) event.entity, (Entity) event.payload);
                break;
            case 2007:
                explodeBombs(event.count, event.level);
                break;
            case 2008:
                checkHits(event.count, event.level);
                break;
            case 1011:
                setFrozen(true);
                break;
            case 1012:
                setFrozen(false);
                break;

            // Event 1 passes a boolean array whose first slot tryDropItem sets to false when it
            // takes the drop, so the caller learns the result.
            case 1:
                tryDropItem((Entity) event.entity, (boolean[]) event.payload);
                break;
            case 2:
                ignoreBehavior((Entity) event.entity, (MovementComponent) event.payload);
                break;
        }
    }

    /**
     * Event 2019: runs the spell for itemId and fires 3020, but only when the tank has that item
     * unlocked.
     */
    private void handleItemPickup(int itemId) {
        if (ServiceLocator.getInstance().getService(Profile.class).tank.isUnlocked(itemId)) {
            SpellActions.runSpell(engine, itemId);
            GameHelper.dispatchEvent(3020, null);
        }
    }

    /**
     * Effect-clearing path for a faded-out pet whose payload is not positive. It plays the death
     * effect and retargets or destroys followers as handleSpellEnd does. Wanderers aimed at the
     * pet stop targeting it, seekers move to the nearest other unit or are destroyed, and linked
     * entities are destroyed. Code 2008 is posted last.
     */
    private void clearSpellEffects(Entity owner, Pet pet) {
        playSpellDeathEffect(owner, pet);

        EntityArray<Entity> followers = ComponentMappers.followers;
        int size1 = followers.size();
        for (int i = 0; i < size1; i++) {
            Entity follower = followers.get(i);
            MovementComponent movement = ComponentMappers.movements.get(follower);
            if (movement.target == owner) {
                int type = ComponentMappers.roles.get(follower).kind;
                Entity nextTarget = null;
                if (type == 2) {
                    nextTarget = GameHelper.findTargetNearExcluding(follower, owner);
                } else if (type == 1) {
                    nextTarget = GameHelper.findSecondaryTargetExcluding(follower, owner);
                }
                if (nextTarget != null) {
                    movement.setTarget(nextTarget, 0.05f);
                } else {
                    movement.target = null;
                    follower.destroy();
                }
            }
        }


        EntityArray<Entity> units = ComponentMappers.wanderers;
        for (int i = 0, n = units.size(); i < n; i++) {
            final Entity unit = units.get(i);
            MovementComponent mc = ComponentMappers.movements.get(unit);
            if (mc.target == owner) {
                mc.clearTarget();
            }
        }
        EntityArray<Entity> joes = ComponentMappers.seekers;
        for (int i = 0, n = joes.size(); i < n; i++) {
            Entity joe = joes.get(i);
            // Seekers may lack movement, hence find and the null check. A seeker with no other
            // unit to chase is destroyed, unlike the projectiles in handleSpellEnd.
            MovementComponent mc = ComponentMappers.movements.find(joe);
            if (mc != null && mc.target == owner) {
                final OffsetComponent offset = ComponentMappers.offsets.get(joe);

                final Entity nextTarget = GameHelper.findNearestUnitExcluding(offset.x, offset.y, owner);
                if (nextTarget != null) {
                    mc.setTarget(nextTarget, 0.05f);
                } else {
                    mc.clearTarget();
                    joe.destroy();
                }
            }
        }

        EntityArray<Entity> links = ComponentMappers.linked;
        int size = links.size();
        for (int i = 0; i < size; i++) {
            final Entity e = links.get(i);
            if (ComponentMappers.linkOwners.get(e).owner == owner) {
                e.destroy();
            }
        }

        final EventBus eventBus = ServiceLocator.getInstance().getService(EventBus.class);
        eventBus.post(2008, null);
    }

    private void playSpellDeathEffect(Entity owner, Pet pet) {
        Entity e;
        int itemId = pet.spell.id;
        // Only spell ids 115 and 114 get a death effect here; other ids match no case. Both
        // effects start at the owner's offset and follow a state aimed by the spell range scaled
        // by pet stats.
        switch (itemId) {
            case 115: {
                OffsetComponent offset = ComponentMappers.offsets.get(owner);
                e = EntityFactory.createEffect(engine, offset.x, offset.y, EffectType.SPELL_WALTER_DIE);

                // The arc's y reach grows with rank and x uses rangeX as is; for example, rangeY
                // 50 at rank 2 gives 150.
                float toX = pet.spell.rangeX;
                float toY = pet.spell.rangeY;
                toY *= pet.rank + 1;
                StateStackComponent ssc = engine.obtainComponent(StateStackComponent.class);
                ssc.push(StateFactory.createArcState(offset.x, offset.y, toX, toY, pet.spell.curve));
                e.add(ssc);
                ServiceLocator.getInstance().getService(SoundManager.class).playEffect("spell_walter_die.ogg");
            }
            break;
            case 114: {
                OffsetComponent offset = ComponentMappers.offsets.get(owner);
                e = EntityFactory.createEffect(engine, offset.x, offset.y, EffectType.SPELL_TURTLE_DIE, 1.5f);

                // x scales by level + 1 and y by rank + 1; for example, range (40, 30) at level 1
                // and rank 0 gives (80, 30). This case also posts 1019 with 0.5f.
                float toX = pet.spell.rangeX;
                float toY = pet.spell.rangeY;
                toX *= pet.level + 1;
                toY *= pet.rank + 1;
                StateStackComponent ssc = engine.obtainComponent(StateStackComponent.class);
                ssc.push(StateFactory.createMoveState(offset.x, offset.y, toX, toY));
                e.add(ssc);

                ServiceLocator.getInstance().getService(SoundManager.class).playEffect("spell_turtle_die.ogg");

                final EventBus eventBus = ServiceLocator.getInstance().getService(EventBus.class);
                eventBus.post(1019, 0.5f);
            }
            break;
        }
    }

    /**
     * Event 1: handles only drops of type 5, and state 1 returns at once. Holding unlock 7001
     * always allows the drop. Without it, mode 1 allows and other modes allow with probability
     * bonus3Rate. An allowed drop is collected, flown to (450, 675), tagged "dropable", sent as a
     * StateComponent event, and clears can[0].
     */
    private void tryDropItem(Entity target, boolean[] can) {

        DropComponent drop = ComponentMappers.drops.find(target);
        if (drop != null && drop.dropType == 5) {
            if (drop.state == 1) {
                return;
            }
            boolean allowed = ServiceLocator.getInstance().getService(Profile.class).tank.unlocks.containsKey(7001);
            if (!allowed) {
                if (drop.mode == 1) {
                    allowed = true;
                } else {
                    allowed = MathUtils.randomBoolean(TankSpellBonus.bonus3Rate);
                }
            }
            if (allowed) {
                drop.setCollected(true);
                // Here the target must carry a CapacityComponent, because it is read with get
                // rather than find.
                CapacityComponent capacity = ComponentMappers.capacities.get(target);
                capacity.capacity = 10;
                FlightData data = engine.obtainComponent(FlightData.class);
                data.targetX = 450;
                data.targetY = 675;
                data.itemId = drop.itemId;
                data.category = drop.dropType;
                target.add(data);
                target.notifyChanged();
                ComponentMappers.tags.tag(target, "dropable");

                StateComponent ce = engine.obtainEvent(StateComponent.class);
                ce.source = target;
                ce.param = drop.itemId;
                ce.amount = drop.dropType;
                ce.level = drop.mode;
                eventDispatcher.sendEvent(ce);
                can[0] = false;

                OffsetComponent offset = ComponentMappers.offsets.get(target);
                // The drop's position is posted as event 3008 only while FishDefenseGame reports
                // active.
                if (FishDefenseGame.isActive()) {
                    ServiceLocator.getInstance().getService(EventBus.class).post(3008, new Vector2(offset.x, offset.y));
                }
            }
        }
    }

    /**
     * Event 2005: aims the entity at the nearest tower, or clears its target when there is none.
     */
    private void attachDropTarget(Entity target) {
        Entity targetEntity = GameHelper.findNearestTowerTo(target);
        if (targetEntity != null) {
            ComponentMappers.movements.get(target).setTarget(targetEntity, 0.05f);
        } else {
            ComponentMappers.movements.get(target).clearTarget();
        }
    }

    /**
     * Used for event 3004 and by resetBattle. It destroys every wanderer, projectile, seeker and
     * follower, then the mermaid pet if one is registered. Units, towers and spawners stay in
     * place.
     */
    private void clearAllEntities() {
        EntityArray<Entity> targets = ComponentMappers.wanderers;
        for (int i = 0, n = targets.size(); i < n; i++) {
            final Entity target = targets.get(i);
            target.destroy();
        }
        targets = ComponentMappers.projectiles;
        for (int i = 0, n = targets.size(); i < n; i++) {
            final Entity target = targets.get(i);
            target.destroy();
        }
        targets = ComponentMappers.seekers;
        for (int i = 0, n = targets.size(); i < n; i++) {
            final Entity target = targets.get(i);
            target.destroy();
        }
        targets = ComponentMappers.followers;
        for (int i = 0, n = targets.size(); i < n; i++) {
            final Entity target = targets.get(i);
            target.destroy();
        }
        Entity pet = engine.getRegistry(PetEntities.class).getEntity("pet_mermaid");
        if (pet != null) {
            pet.destroy();
        }
    }
}
