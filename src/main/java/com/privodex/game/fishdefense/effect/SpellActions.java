/*
 * Holds static spell, link and per-fish skill handlers that work through ComponentMappers and
 * StateFactory. runSpell reads the tank level from Profile and scales spells 1–4 by it: spell 1
 * adds to every entity's SizeComponent, and spells 2–4 create a bare entity whose only job is to
 * carry a level-scaled state. applyLink spawns a crate drop between two fish and fills its
 * ProgressComponent from the lower of their two levels. applyEffect switches on
 * spellComponent.skillType. Its branches either push a state, normally only when the stack lacks a
 * state of the matching TYPE_ID so that repeated calls do not stack it, or point the entity's
 * movement at a nearby target.
 */
package com.privodex.game.fishdefense.effect;

import com.badlogic.gdx.graphics.Color;
import com.ecs.Engine;
import com.ecs.Entity;
import com.ecs.utils.EntityArray;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.DropTables;
import com.privodex.game.fishdefense.component.ProgressComponent;
import com.privodex.game.fishdefense.component.SizeComponent;
import com.privodex.game.fishdefense.component.SpellComponent;
import com.privodex.game.fishdefense.component.StateComponent;
import com.privodex.game.fishdefense.component.StateStackComponent;
import com.privodex.game.fishdefense.component.MovementComponent;
import com.privodex.game.fishdefense.component.NamesComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.FishComponent;
import com.privodex.game.fishdefense.behavior.FlashLightState;
import com.privodex.game.fishdefense.behavior.PulseDamageState;
import com.privodex.game.fishdefense.behavior.PeriodicSpawnState;
import com.privodex.game.fishdefense.behavior.ChargeNumbFishState;
import com.privodex.game.fishdefense.behavior.RetreatState;
import com.privodex.game.fishdefense.behavior.SlowState;
import com.privodex.game.fishdefense.behavior.StateFactory;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.message.ColoredText;
import com.privodex.game.fishdefense.model.EduFishLevel;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;
import com.privodex.game.fishdefense.animation.AnimationSource;

public class SpellActions {
    public static void runSpell(Engine engine, int quantity) {
        ServiceLocator locator = ServiceLocator.getInstance();
        Profile profile = locator.get(Profile.class);
        // The level is read once, before the switch, and every case scales from it. Spell numbers
        // outside 1–4 do nothing.
        int level = profile.tank.getLevel();
        switch (quantity) {
            case 1:
                // Example: at level 3 this is 200 + 150 = 350, added to the healing left for every
                // entity.
                int i = 200 + level * 50;
                EntityArray<Entity> entities = ComponentMappers.entities;
                int size = entities.size();
                for (int j = 0; j < size; j++) {
                    Entity entity = entities.get(j);
                    SizeComponent size1 = ComponentMappers.sizes.getSafe(entity);
                    // Entities without a SizeComponent get a new one starting at i. Existing ones
                    // accumulate, so repeated casts stack. rate is reset to 500 in both
                    // branches.
                    if (size1 == null) {
                        size1 = engine.createComponent(SizeComponent.class);
                        size1.rate = 500.0f;
                        size1.remaining = i;
                        entity.add(size1).apply();
                    } else {
                        size1.rate = 500.0f;
                        size1.remaining += i;
                    }
                }

                SoundManager soundManager = locator.get(SoundManager.class);
                soundManager.playEffect("spell_walter_die.ogg");
                break;
            case 2:
                // Integer division floors the level to a multiple of 10 before it is added. For
                // example, level 17 gives 165 + 10 = 175, and level 9 gives 165. The value is
                // passed negated to the offset state.
                float v = 165 + level / 10 * 10;

                // The entity exists only to carry the state; commit is called after the component
                // is added.
                Entity e = engine.createEntity();
                StateComponent state = engine.createComponent(StateComponent.class);
                state.setState(StateFactory.createOffsetState(10.0f, -v, 4));
                e.add(state);
                e.commit();

                I18nManager i18n = locator.get(I18nManager.class);
                ColoredText text = new ColoredText();
                // The tip text is formatted with the same 10 that is passed as the state's first
                // argument.
                text.append(i18n.getFormatted("tip_tank_bubble_slow", 10), Color.YELLOW);
                GameHelper.dispatchEvent(1025, text);
                break;
            case 3:
                Entity slowpoke = engine.createEntity();
                StateStackComponent stack = engine.createComponent(StateStackComponent.class);
                // For example, level 3 gives 50 + 3 × 35 = 155, converted to float.
                stack.push(StateFactory.createDelayedState(4, 3, (float) (50 + level * 35), 0.3f));
                slowpoke.add(stack);
                slowpoke.commit();
                break;

            case 4:
                Entity knight = engine.createEntity();
                StateComponent polakState = engine.createComponent(StateComponent.class);
                // For example, level 3 gives 100 + 15 = 115.
                polakState.setState(StateFactory.createTimedState(10.0f, (float) (100 + level * 5)));
                knight.add(polakState);
                knight.commit();
                // Event 3018 is sent with payload 10, the same value as the timed state's first
                // argument.
                GameHelper.dispatchEvent(3018, 10);
                break;
        }
    }

    public static void applyLink(Engine engine, Entity source, Entity target, int item) {
        FishComponent sourceFish = ComponentMappers.fishes.get(source);
        FishComponent targetFish = ComponentMappers.fishes.get(target);
        // the lower-ranked of the two fish levels drives the drop
        EduFishLevel args = sourceFish.level.level > targetFish.level.level ? targetFish.level : sourceFish.level;
        switch (item) {
            case 10:
                // The polled code picks both the kind of drop spawned and which level fields are
                // copied into its progress data.
                int pop = DropTables.crateDrops.poll();
                OffsetComponent sourceOffset = ComponentMappers.offsets.get(source);
                OffsetComponent targetOffset = ComponentMappers.offsets.get(target);
                // The drop spawns at the horizontal midpoint of the two fish, at the source's
                // height. For example, x values of 100 and 300 give 200.
                float cx = (sourceOffset.x + targetOffset.x) / 2f;
                Entity instance = EntityFactory.spawnDrop(engine, cx, sourceOffset.y, pop);
                ProgressComponent data = ComponentMappers.progresses.get(instance);
                // Codes other than 2010, 2011 and 2013 leave the ProgressComponent as spawnDrop
                // created it.
                switch (pop) {
                    case 2011:
                        data.value = args.paramInt1;
                        break;
                    case 2010:
                        data.value = args.paramInt3;
                        data.amount = args.paramFloat1;
                        break;
                    case 2013:
                        data.value = args.paramInt2;
                        break;
                }
                break;
        }
    }

    public static void applyEffect(Engine engine, Entity entity, SpellComponent spellComponent) {
        Entity spawner;
        StateStackComponent stack;
        float width;
        NamesComponent names;
        AnimationAtlas atlas;
        OffsetComponent offset;
        FishComponent fish;
        EduFishLevel level1;
        EduFishLevel level;
        MovementComponent component;
        Entity target;
        MovementComponent movement;
        float x, y;
        AnimationSource source;
        // Skill types outside 1–11 fall through without effect. Each case reads only the
        // components it names, which must exist on the entity.
        switch (spellComponent.skillType) {
            case 8:
                fish = ComponentMappers.fishes.get(entity);
                stack = ComponentMappers.stateStacks.get(entity);
                // The rect state is pushed only while no PulseDamageState is on the stack.
                if (!stack.contains(PulseDamageState.TYPE_ID)) {
                    x = fish.level.paramInt3 + fish.extraX;
                    y = fish.level.paramFloat1 + fish.extraY;
                    width = fish.level.paramInt1 + fish.baseY;
                    stack.push(StateFactory.createRectState(x, y, width, (fish.level.paramInt2 + fish.baseX)));
                }
                break;
            case 9:
                fish = ComponentMappers.fishes.get(entity);
                stack = ComponentMappers.stateStacks.get(entity);
                if (!stack.contains(FlashLightState.TYPE_ID)) {
                    stack.push(StateFactory.createSweepState(fish.level.paramInt2, fish.level.paramFloat1, fish.level.paramInt1));
                }
                break;
            case 5:
                spawner = GameHelper.findNearestSpawnerTo(entity);
                if (spawner != null) {
                    fish = ComponentMappers.fishes.get(entity);
                    offset = ComponentMappers.offsets.get(entity);
                    level = fish.level;
                    names = ComponentMappers.names.get(entity);
                    float radius1 = ComponentMappers.radii.get(entity).getRadius();
                    // With damage 10, radius 2 and spread 1, x = 5 and y = 2 × 10 × 0.5 + 5 + 1 =
                    // 16.
                    x = 0.5f * level.damage;
                    y = radius1 * level.damage * 0.5f + x + fish.spread;
                    // When an attack animation is configured, the spawn parameters travel inside
                    // the animation state pushed on the stack; without one, the projectile spawns
                    // immediately at the fish's offset.
                    if (names.attackAnimation != null) {
                        atlas = ServiceLocator.getInstance().get(AnimationAtlas.class);
                        source = atlas.getSource(names.attackAnimation);
                        stack = ComponentMappers.stateStacks.get(entity);
                        stack.push(StateFactory.createAnimationStateAt(source, 4, level.paramInt1, y, 0f, 0f, false));
                    } else {
                        EntityFactory.spawnAt(engine, offset.x, offset.y, spawner, level.paramInt1, 4, y);
                    }
                }
                break;
            case 3:
                spawner = GameHelper.findNearestSpawnerTo(entity);
                if (spawner != null) {
                    // Moves the fish toward the nearest spawner, while case 2 moves it toward the
                    // nearest unit; both use follow factor 0.05.
                    component = ComponentMappers.movements.get(entity);
                    component.setActive(true);
                    component.follow(spawner, 0.05f);
                }
                break;
            case 2:
                target = GameHelper.findNearestUnitAtEntity(entity);
                if (target != null) {
                    component = ComponentMappers.movements.get(entity);
                    component.setActive(true);
                    component.follow(target, 0.05f);
                }
                break;
            case 11:
                // Nothing happens while ComponentMappers.activeSkills is empty.
                if (ComponentMappers.activeSkills.size() > 0) {
                    fish = ComponentMappers.fishes.get(entity);
                    stack = ComponentMappers.stateStacks.get(entity);
                    float r = ComponentMappers.radii.get(entity).getRadius();
                    x = 0.5f * fish.level.damage;
                    // Uses the same damage and radius formula as case 5, and is computed even when
                    // the state check below skips the push.
                    y = r * fish.level.damage * 0.5f + x + fish.spread;
                    if (!stack.contains(ChargeNumbFishState.TYPE_ID)) {
                        stack.push(StateFactory.createRadialState(fish.level.paramFloat1, 0.5f, y));
                    }
                }
                break;
            case 6:
                target = GameHelper.findNearestUnitAtEntity(entity);
                // The fish and offset are read before the target check, so these components are
                // needed even when no unit is found.
                fish = ComponentMappers.fishes.get(entity);
                offset = ComponentMappers.offsets.get(entity);
                level = fish.level;
                if (target != null) {
                    names = ComponentMappers.names.get(entity);
                    if (names.attackAnimation != null) {
                        atlas = ServiceLocator.getInstance().get(AnimationAtlas.class);
                        source = atlas.getSource(names.attackAnimation);
                        stack = ComponentMappers.stateStacks.get(entity);
                        stack.push(StateFactory.createAnimationStateAt(source, 3, level.paramInt1, level.damage, 0f, 0f, false));
                    } else {
                        EntityFactory.spawnAt(engine, offset.x, offset.y, target, level.paramInt1, 3, level.damage);
                    }
                }
                break;
            case 7:
                Entity nearestEntity = GameHelper.findNearestWaveTo(entity);
                if (nearestEntity != null) {
                    movement = ComponentMappers.movements.get(entity);
                    // follow is called again only when the nearest wave has changed, so an
                    // unchanged target is not re-followed on every call.
                    if (movement.target != nearestEntity) {
                        movement.follow(nearestEntity, 0.05f);
                    }
                }
                break;
            case 4:
                stack = ComponentMappers.stateStacks.get(entity);
                // The drift state is pushed only while no SlowState is on the stack. Its two
                // values combine paramInt2 with baseX and paramInt1 with baseY.
                if (!stack.contains(SlowState.TYPE_ID)) {
                    fish = ComponentMappers.fishes.get(entity);
                    x = fish.level.paramInt2 + fish.baseX;
                    y = fish.level.paramInt1 + fish.baseY;
                    stack.push(StateFactory.createDriftState(x, y));
                }
                break;
            case 10:
                stack = ComponentMappers.stateStacks.get(entity);
                if (!stack.contains(RetreatState.TYPE_ID)) {
                    // The retreat state comes from StateFactory.obtain and is pushed only if no
                    // RetreatState is already on the stack.
                    stack.push(StateFactory.obtain(RetreatState.class));
                }
                break;
            case 1:
                stack = ComponentMappers.stateStacks.get(entity);
                // The range state is built from paramInt1 and paramInt2 and is pushed only while
                // no PeriodicSpawnState is on the stack.
                if (!stack.contains(PeriodicSpawnState.TYPE_ID)) {
                    level1 = ComponentMappers.fishes.get(entity).level;
                    stack.push(StateFactory.createRangeState(level1.paramInt1, level1.paramInt2));
                }
                break;
        }
    }
}
