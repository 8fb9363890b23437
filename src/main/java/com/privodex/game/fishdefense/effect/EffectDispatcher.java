/*
 * Runs a skill on an entity according to the integer code in skillComponent.level.dropInterval.
 * Codes 1–9 each go to one private method, and any other code does nothing. Each method either
 * finds a target through GameHelper and acts only when one exists, pushes a state from
 * StateFactory onto the entity's StateStackComponent, or spawns a projectile with
 * EntityFactory.spawnAt and attaches extra data to its decorator. The methods read the entity's
 * components through ComponentMappers and assume those components are present.
 */
package com.privodex.game.fishdefense.effect;

import com.badlogic.gdx.utils.Array;
import com.ecs.Engine;
import com.ecs.Entity;
import com.ecs.utils.EntityArray;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.component.ClickableComponent;
import com.privodex.game.fishdefense.component.DecoratorData;
import com.privodex.game.fishdefense.component.MovementComponent;
import com.privodex.game.fishdefense.component.NamesComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.SkillComponent;
import com.privodex.game.fishdefense.component.StateStackComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.behavior.StateFactory;
import com.privodex.game.fishdefense.model.SpawnData;
import com.privodex.game.fishdefense.animation.AnimationSource;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;

public class EffectDispatcher {
    public static void apply(Engine engine, Entity entity, SkillComponent skillComponent) {
        // The float is cast to int, so fractional codes truncate. For example, 2.7 runs
        // applyChainEffect and 0.9 matches no case.
        switch ((int) skillComponent.level.dropInterval) {
            case 1:
                applySlowSpell(engine, entity, skillComponent);
                break;
            case 2:
                applyChainEffect(engine, entity, skillComponent);
                break;
            case 3:
                applyDamageSpell(engine, entity, skillComponent);
                break;
            case 4:
                applyAreaEffect(engine, entity, skillComponent);
                break;
            case 5:
                applyLineEffect(engine, entity, skillComponent);
                break;
            case 6:
                applyTargetSpell(engine, entity, skillComponent);
                break;
            case 7:
                applyCoinSpell(engine, entity, skillComponent);
                break;
            case 8:
                applyTimedBonus(engine, entity, skillComponent);
                break;
            case 9:
                applyFreezeBonus(engine, entity, skillComponent);
                break;
        }
    }

    private static void applyFreezeBonus(Engine engine, Entity entity, SkillComponent skillComponent) {
        // The freeze state is pushed only while ComponentMappers.activeSkills is non-empty;
        // otherwise the call has no effect.
        if (ComponentMappers.activeSkills.size() > 0) {
            ComponentMappers.stateStacks.get(entity).push(StateFactory.createStateWithTarget(skillComponent.level.quantity4, skillComponent.level.slot1));
        }
    }

    private static void applyTimedBonus(Engine engine, Entity entity, SkillComponent skillComponent) {
        if (ComponentMappers.activeSkills.size() > 0) {
            ComponentMappers.stateStacks.get(entity).push(StateFactory.createDelayedState(skillComponent.level.quantity2, skillComponent.level.quantity4, skillComponent.level.slot1, skillComponent.level.quantity5));
        }
    }

    private static void applyCoinSpell(Engine engine, Entity entity, SkillComponent skillComponent) {
        // The state is pushed only when GameHelper returns a ready unit. The unit itself is not
        // passed on to the state.
        Entity target = GameHelper.pickRandomReadyUnit();
        if (target != null) {
            StateStackComponent stack = ComponentMappers.stateStacks.get(entity);
            stack.push(StateFactory.createFixedState(skillComponent.level.slot1));
        }
    }

    private static void applyTargetSpell(Engine engine, Entity entity, SkillComponent skillComponent) {
        OffsetComponent offset = ComponentMappers.offsets.get(entity);
        // A fresh list is built on every call, so the candidates reflect the entities present at
        // that moment.
        Array<Entity> targets = new Array<Entity>();
        EntityArray<Entity> entities = ComponentMappers.entities;
        int size = entities.size();
        // Every entity in ComponentMappers.entities is a candidate, including ones with no
        // ClickableComponent.
        for (int i = 0; i < size; i++) {
            Entity e = entities.get(i);
            ClickableComponent clickable = ComponentMappers.clickables.getSafe(e);
            // protected entities cannot be targeted
            if (clickable == null || !clickable.hasDecorator(DecoratorData.PROTECTOR)) {
                targets.add(e);
            }
        }

        // If every entity is protected, or no entities exist, no target is chosen and nothing
        // spawns.
        if (targets.size > 0) {
            // libGDX Array.random picks one candidate uniformly.
            Entity target = targets.random();

            NamesComponent names = ComponentMappers.names.get(entity);
            // The spawn animation is pushed onto the caster's own stack before the projectile is
            // created. It is skipped when no animation name is configured.
            if (names.spawnAnimation != null) {
                AnimationAtlas atlas = ServiceLocator.getInstance().get(AnimationAtlas.class);
                AnimationSource source = atlas.getSource(names.spawnAnimation);
                StateStackComponent stack = ComponentMappers.stateStacks.get(entity);
                stack.push(StateFactory.createAnimationState(source, 0f));
            }

            Entity spawned = EntityFactory.spawnAt(engine, offset.x, offset.y, target, skillComponent.level.quantity4, 3, 0f);
            // The spawned entity carries a SpawnData holding quantity5 as count, quantity2 as
            // interval and a fixed lane of 1. This requires spawnAt to return an entity that has a
            // decorator component.
            SpawnData data = new SpawnData();
            data.count = skillComponent.level.quantity5;
            data.interval = skillComponent.level.quantity2;
            data.lane = 1;
            ComponentMappers.decorators.get(spawned).data = data;
        }
    }

    private static void applyAreaEffect(Engine engine, Entity entity, SkillComponent skillComponent) {
        Entity target = GameHelper.findNearestSpawnerTo(entity);
        if (target != null) {
            StateStackComponent stack = ComponentMappers.stateStacks.get(entity);
            // The nearest spawner only gates the push; the loop state is built from the level
            // fields alone.
            stack.push(StateFactory.createLoopState(skillComponent.level.quantity4, skillComponent.level.quantity5, skillComponent.level.slot1, 4, false));
        }
    }

    private static void applyLineEffect(Engine engine, Entity entity, SkillComponent skillComponent) {
        StateStackComponent stack = ComponentMappers.stateStacks.get(entity);
        // Unlike the other branches, this one does not look for a target, so the drift state is
        // pushed on every call.
        stack.push(StateFactory.createDriftState(skillComponent.level.quantity5, skillComponent.level.quantity4));
    }

    private static void applyChainEffect(Engine engine, Entity entity, SkillComponent skillComponent) {
        Entity target = GameHelper.findWeakestTarget();
        if (target != null) {
            OffsetComponent offset = ComponentMappers.offsets.get(entity);
            Entity instance = EntityFactory.spawnAt(engine, offset.x, offset.y, target, skillComponent.level.quantity4, 3, 0f);
            // The decorator data here is the raw quantity5 value, not a SpawnData object as in
            // applyTargetSpell.
            ComponentMappers.decorators.get(instance).data = skillComponent.level.quantity5;
        }
    }

    private static void applyDamageSpell(Engine engine, Entity entity, SkillComponent skillComponent) {
        Entity target = GameHelper.findNearestSpawnerTo(entity);
        if (target != null) {
            OffsetComponent offset = ComponentMappers.offsets.get(entity);
            Entity instance = EntityFactory.spawnAt(engine, offset.x, offset.y, target, skillComponent.level.quantity4, 4, skillComponent.level.slot1);

            // Only level category 116 stores quantity2 on the projectile; every other category
            // leaves its decorator data unchanged.
            if (skillComponent.level.category == 116) {
                ComponentMappers.decorators.get(instance).data = skillComponent.level.quantity2;
            }
        }
    }

    private static void applySlowSpell(Engine engine, Entity entity, SkillComponent skillComponent) {
        Entity target = GameHelper.findNearestSpawnerTo(entity);
        if (target != null) {
            MovementComponent movement = ComponentMappers.movements.get(entity);
            // Makes the caster move toward the nearest spawner with follow factor 0.05 and
            // switches its movement on.
            movement.follow(target, 0.05f);
            movement.setActive(true);
        }
    }
}
