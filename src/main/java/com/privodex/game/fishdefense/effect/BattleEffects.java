/*
 * Turns battle triggers into gameplay. sendSprite rolls an id from DropTables.fishDrops and pushes
 * a matching state onto the parent's StateStackComponent. castSpell looks up the tank's battle
 * spell at its current level and spawns a standalone spell entity. applyEffect, which fireAttack
 * only forwards to, routes a CooldownComponent by kind to applyDamage or applyHit. Those two find
 * the nearest enemy from the attacker's OffsetComponent, stop when there is none, and otherwise
 * branch on cooldown.action to push a state, steer movement or create a missile. The class holds
 * no state and fetches Profile, BattleResult, AnimationAtlas and SoundManager from ServiceLocator
 * on each call.
 */
package com.privodex.game.fishdefense.effect;

import com.badlogic.gdx.math.Vector3;
import com.privodex.game.fishdefense.DropTables;
import com.privodex.game.fishdefense.projectile.ShootAnimation;
import com.privodex.game.fishdefense.behavior.BuffTickState;
import com.privodex.game.fishdefense.behavior.DamageTickState;
import com.privodex.game.fishdefense.behavior.IdleState;
import com.privodex.game.fishdefense.behavior.ShootState;
import com.privodex.game.fishdefense.behavior.StateFactory;
import com.privodex.game.fishdefense.behavior.StateType;
import com.privodex.game.fishdefense.component.CapacityComponent;
import com.privodex.game.fishdefense.component.CooldownComponent;
import com.privodex.game.fishdefense.component.DelayComponent;
import com.privodex.game.fishdefense.component.MovementComponent;
import com.privodex.game.fishdefense.component.NamesComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.Pet;
import com.privodex.game.fishdefense.component.StateStackComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.factory.EntityFactory2;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.animation.AnimationSource;
import com.privodex.game.fishdefense.model.BattleResult;
import com.privodex.game.fishdefense.model.BulletInfo;
import com.privodex.game.fishdefense.model.SpellInfo;
import com.privodex.game.fishdefense.model.BattleSpellInfo;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;
import com.core.app.service.ServiceLocator;

public class BattleEffects {
    /**
     * Reads the SpellInfo from mermaidSpellData, keyed by the rolled id and the pet's spell type,
     * and builds the state from it. fishId scales the values only in cases 2 and 3.
     */
    public static void sendSprite(com.ecs.Entity parent, int fishId, int qty) {
        int spellId = DropTables.fishDrops.poll();
        StateStackComponent effects = ComponentMappers.stateStacks.a(parent);
        Pet pet = ComponentMappers.pets.a(parent);
        SpellInfo spellinfo = ServiceLocator.getInstance().get(Profile.class).mermaidSpellData.get(spellId, pet.spell.type);
        // A new Vector3 starts at zero, so for ids 3, 4, 5 and any unlisted id only x carries data
        // in the event.
        Vector3 eventData = new Vector3();
        eventData.x = spellId;

        switch (spellId) {
            default:
                break;

            case 1:
                // Case 1 hands the three raw spell parameters to StateFactory.createState and also
                // echoes the two floats in the event.
                eventData.y = spellinfo.paramF1;
                eventData.z = spellinfo.paramF2;
                effects.push(StateFactory.createState(spellinfo.param1, spellinfo.paramF1, spellinfo.paramF2));
                break;

            case 2:
                // Both values grow linearly with fishId, and each float product is truncated
                // before it is added: param1 10, paramF1 0.5 and fishId 4 give 10 + (int) 2.0 =
                // 12.
                int healAmount = spellinfo.param1 + (int) (fishId * spellinfo.paramF1);
                int gold = spellinfo.param2 + (int) (spellinfo.paramF2 * fishId);
                eventData.y = healAmount;
                eventData.z = gold;
                // The state reads the values back from eventData's floats, which hold ints exactly
                // up to 2^24.
                effects.push(StateFactory.createPositionState((int) eventData.y, (int) eventData.z));
                break;

            case 3:
                // Only the first argument scales with fishId: param1 2, paramF2 0.5 and fishId 6
                // give 5.0, while paramF2 and paramF1 pass unchanged.
                effects.push(StateFactory.createRangedState(spellinfo.param1 + fishId * spellinfo.paramF2, spellinfo.paramF2, spellinfo.paramF1));
                break;

            case 4:
            case 5:
                // Ids 4 and 5 push an IdleState from StateFactory.obtain with no parameters.
                effects.push(StateFactory.obtain(IdleState.class));
                break;
        }

        // The event goes out for every rolled id, including unlisted ones, after any state has
        // been pushed.
        GameHelper.dispatchEvent(2016, eventData);
    }

    /**
     * The spell is recorded on BattleResult before the switch, so a type outside 1 to 4 is still
     * recorded while nothing is spawned.
     */
    public static void castSpell(com.ecs.Engine engine, int type) {
        Profile profile = ServiceLocator.getInstance().get(Profile.class);
        BattleSpellInfo spellInfo = profile.battleSpellData.getSpell(type, profile.tank.getLevel(type));
        ServiceLocator.getInstance().get(BattleResult.class).setSpell(spellInfo);

        switch (type) {
            case 1:
                spawnWave(engine, spellInfo);
                break;

            case 2:
                spawnWalterSpell(engine, spellInfo);
                break;

            case 3:
                spawnBullet(engine, spellInfo);
                break;

            case 4:
                spawnBeam(engine, spellInfo);
                break;
        }
    }

    /**
     * Kind 1 goes to applyDamage, which searches with findNearestUnitAnywhere, and kind 2 goes to
     * applyHit, which uses findNearestUnit. Any other kind does nothing.
     */
    public static void applyEffect(com.ecs.Engine engine, com.ecs.Entity attacker, CooldownComponent cooldown) {
        switch (cooldown.kind) {
            default:
                break;

            case 1:
                applyDamage(engine, attacker, cooldown);
                break;

            case 2:
                applyHit(engine, attacker, cooldown);
                break;
        }
    }

    public static void fireAttack(com.ecs.Engine engine, com.ecs.Entity attacker, CooldownComponent cooldown) {
        applyEffect(engine, attacker, cooldown);
    }

    /**
     * Actions 1, 3, 5, 7, 8 and 9 pass cooldown.offset + pet.rangeBonus on to their state or
     * missile. Actions 2 and 6 don't use that value, and action 4 or any unlisted action does
     * nothing.
     */
    private static void applyHit(com.ecs.Engine engine, com.ecs.Entity attacker, CooldownComponent cooldown) {
        OffsetComponent offset = ComponentMappers.offsets.a(attacker);
        com.ecs.Entity enemy = GameHelper.findNearestUnit(offset.x, offset.y);
        // With no enemy nearby, nothing is pushed, steered or created.
        if (enemy == null) {
            return;
        }

        Pet pet = ComponentMappers.pets.a(attacker);

        switch (cooldown.action) {
            default:
                break;

            case 1:
                BulletInfo bulletInfo = ServiceLocator.getInstance().get(Profile.class).missileData.get(cooldown.id);
                NamesComponent names = ComponentMappers.names.a(attacker);
                // There are three ways to fire, tried in order. A bullet-type BulletInfo makes the
                // attacker track the enemy and play a shoot state wrapped in its named animation.
                // Otherwise a named animation plays as a sprite state. With neither, a missile
                // entity is created at the attacker's position.
                if (bulletInfo.bullet) {
                    MovementComponent move = ComponentMappers.movements.a(attacker);
                    move.setTarget(enemy, 0.1f);
                    ShootState shoot = StateFactory.createBulletState(
                            bulletInfo,
                            null,
                            2,
                            cooldown.offset + pet.rangeBonus
                    );

                    ComponentMappers.stateStacks.a(attacker).push(StateFactory.createAnimatedState(shoot, names.animationName));
                } else if (names.animationName != null) {
                    AnimationSource source = ServiceLocator.getInstance().get(AnimationAtlas.class).getSource(names.animationName);
                    ComponentMappers.stateStacks.a(attacker).push(
                            StateFactory.createSpriteState(source, 2, cooldown.id, cooldown.offset + pet.rangeBonus, 0.0f, 0.0f, true)
                    );
                } else {
                    EntityFactory2.createMissile(engine, offset.x, offset.y, enemy, cooldown.id, 2, cooldown.offset + pet.rangeBonus);
                }
                break;

            case 2:
                // Action 2 only steers: the attacker targets the enemy with speedMultiplier 1.5
                // and gets no state or missile.
                MovementComponent move = ComponentMappers.movements.a(attacker);
                move.setTarget(enemy, 0.05f);
                move.speedMultiplier = 1.5f;
                break;

            case 3:
                Pet shockPet = ComponentMappers.pets.a(attacker);
                ComponentMappers.stateStacks.a(attacker).push(StateFactory.createShockState(shockPet.spell.value1i, shockPet.spell.value2f, cooldown.offset + pet.rangeBonus, 2, true));
                break;

            case 5:
                move = ComponentMappers.movements.a(attacker);
                // The shoot state is pushed only while the attacker has no movement target, so
                // cooldowns that fire during a chase add no second state.
                if (move.target == null) {
                    move.setTarget(enemy, 0.05f);
                    Pet shooter = ComponentMappers.pets.a(attacker);
                    ComponentMappers.stateStacks.a(attacker).push(StateFactory.createAnimatedState(StateFactory.createShootState(
                            ShootAnimation.SHARK2_SHOOT, 1.2f, 2, shooter.spell.value1i, cooldown.offset + pet.rangeBonus
                    ), null));
                }
                break;

            case 6:
                Pet pushPet = ComponentMappers.pets.a(attacker);
                // Spell itemQ1 is passed as a float next to value2f, and no offset or rangeBonus
                // is involved.
                ComponentMappers.stateStacks.a(attacker).push(StateFactory.createPointState(pushPet.spell.value2f, (float) pushPet.spell.itemQ1));
                break;

            case 7:
                Pet chainPet = ComponentMappers.pets.a(attacker);
                ComponentMappers.stateStacks.a(attacker).push(
                        StateFactory.createChainState(2, chainPet.spell.value1i, chainPet.spell.value2f, chainPet.spell.itemQ2, cooldown.offset + pet.rangeBonus)
                );
                break;

            case 8:
                Pet rapidPet = ComponentMappers.pets.a(attacker);
                // The missile is created with the adjusted value, and then its MovementComponent
                // speed is overwritten with the spell's itemQ2.
                com.ecs.Entity shot = EntityFactory2.createMissile(engine, offset.x, offset.y, enemy, cooldown.id, 2, cooldown.offset + pet.rangeBonus);
                ComponentMappers.movements.a(shot).speed = rapidPet.spell.itemQ2;
                break;

            case 9:
                Pet freezePet = ComponentMappers.pets.a(attacker);
                ComponentMappers.stateStacks.a(attacker).push(StateFactory.createFreezeState(freezePet.spell.value2f, cooldown.offset + pet.rangeBonus));
                break;
        }
    }

    /**
     * The target is the nearest enemy found anywhere. No branch adds rangeBonus: action 1 passes
     * pet.spell.cooldown for bullets and bulletInfo.damage otherwise, and only actions 12 and 13
     * pass cooldown.offset. Actions 3, 5 to 9 and unlisted ones do nothing.
     */
    private static void applyDamage(com.ecs.Engine engine, com.ecs.Entity attacker, CooldownComponent cooldown) {
        OffsetComponent offset = ComponentMappers.offsets.a(attacker);
        com.ecs.Entity enemy = GameHelper.findNearestUnitAnywhere(offset.x, offset.y);
        if (enemy == null) {
            return;
        }

        Pet pet = ComponentMappers.pets.a(attacker);

        switch (cooldown.action) {
            default:
                break;

            case 1:
                BulletInfo bulletInfo = ServiceLocator.getInstance().get(Profile.class).missileData.get(cooldown.id);
                // This is the same three-way choice as in applyHit, except that the bullet state
                // gets no animation name and the tracking value is 0.05 instead of 0.1.
                if (bulletInfo.bullet) {
                    MovementComponent move = ComponentMappers.movements.a(attacker);
                    move.setTarget(enemy, 0.05f);
                    ShootState shoot = StateFactory.createBulletState(
                            bulletInfo,
                            null,
                            1,
                            pet.spell.cooldown
                    );

                    ComponentMappers.stateStacks.a(attacker).push(StateFactory.createAnimatedState(shoot, null));
                } else {
                    NamesComponent names = ComponentMappers.names.a(attacker);
                    if (names.animationName != null) {
                        AnimationSource source = ServiceLocator.getInstance().get(AnimationAtlas.class).getSource(names.animationName);
                        ComponentMappers.stateStacks.a(attacker).push(
                                StateFactory.createSpriteState(source, 1, cooldown.id, bulletInfo.damage, 0.0f, 0.0f, true)
                        );
                    } else {
                        EntityFactory2.createMissile(engine, offset.x, offset.y, enemy, cooldown.id, 1, bulletInfo.damage);
                    }
                }
                break;

            case 2:
                MovementComponent move = ComponentMappers.movements.a(attacker);
                move.setTarget(enemy, 0.05f);
                move.speedMultiplier = 1.5f;
                break;

            case 4:
                StateStackComponent states = ComponentMappers.stateStacks.a(attacker);
                Pet bleedPet = ComponentMappers.pets.a(attacker);
                // Damage and rate scale by one plus the pet's bonuses. itemQ1 10 with levelBonus
                // 0.5 gives (int) 15.0 = 15, and itemQ2 2 with speedBonus 0.2 gives 2.4. value2f
                // and itemQ3 pass unscaled.
                int damage = (int) (bleedPet.spell.itemQ1 * (bleedPet.levelBonus + 1.0f));
                float rate = (bleedPet.speedBonus + 1.0f) * bleedPet.spell.itemQ2;
                states.push(StateFactory.createDotState(pet.spell.value2f, pet.spell.itemQ3, damage, rate));
                break;

            case 10:
                // Action 10 works like action 2 but with speedMultiplier 1.1, and it also hands
                // the attacker a DelayComponent set to 5 ticks.
                move = ComponentMappers.movements.a(attacker);
                move.setTarget(enemy, 0.05f);
                move.speedMultiplier = 1.1f;
                DelayComponent delay = engine.e(DelayComponent.class);
                delay.ticks = 5;
                attacker.a(delay).e();
                break;

            case 11:
                // The sprite appears 60 units above the attacker. The enemy found above is not
                // used here, but one must still exist for this line to run.
                EntityFactory.spawnSpriteAt(engine, offset.x, offset.y + 60.0f, 2001);
                break;

            case 12:
            case 13:
                move = ComponentMappers.movements.a(attacker);
                // This has the same guard as action 5 in applyHit: no second shoot state while a
                // target is already set.
                if (move.target == null) {
                    move.setTarget(enemy, 0.05f);
                    ComponentMappers.stateStacks.a(attacker).push(StateFactory.createAnimatedState(StateFactory.createShootState(
                            ShootAnimation.SHOOT_ARROW_Y, 1.2f, 1, pet.spell.value1i, cooldown.offset
                    ), null));
                }
                break;

            case 14:
                states = ComponentMappers.stateStacks.a(attacker);
                Pet debuffPet = ComponentMappers.pets.a(attacker);
                // The debuff is pushed only while the stack holds no STUNNED state, so repeated
                // cooldowns don't add it again.
                if (!states.has(StateType.STUNNED)) {
                    states.push(StateFactory.createDebuff(debuffPet.spell.value2f, debuffPet.spell.cooldown));
                }
                break;
        }
    }

    /**
     * The new entity's state stack starts with a spawn state for value1i fish of id value2i. Its
     * CapacityComponent takes the fish id, and the same id is sent with 2015 once the entity is
     * set up.
     */
    private static void spawnBullet(com.ecs.Engine engine, BattleSpellInfo spellInfo) {
        int count = spellInfo.value1i;
        int fishId = spellInfo.value2i;

        com.ecs.Entity entity = engine.e();
        StateStackComponent states = engine.e(StateStackComponent.class);
        states.push(StateFactory.createSpawnState(fishId, count));
        entity.a(states);

        CapacityComponent capacity = engine.e(CapacityComponent.class);
        capacity.capacity = fishId;
        entity.a(capacity);

        // Every spawn method here sets both components before calling d() on the entity.
        entity.d();
        ServiceLocator.getInstance().get(com.c.a.b.b_2.class).a(2015, Integer.valueOf(fishId));
    }

    /**
     * value1i, value2i, value1f and value2f become count, stage, power and range. createBeamState
     * takes stage last, and the capacity equals count.
     */
    private static void spawnBeam(com.ecs.Engine engine, BattleSpellInfo spellInfo) {
        int count = spellInfo.value1i;
        int stage = spellInfo.value2i;
        float power = spellInfo.value1f;
        float range = spellInfo.value2f;

        com.ecs.Entity entity = engine.e();
        StateStackComponent states = engine.e(StateStackComponent.class);
        states.push(StateFactory.createBeamState(count, power, range, stage));
        entity.a(states);

        CapacityComponent capacity = engine.e(CapacityComponent.class);
        capacity.capacity = count;
        entity.a(capacity);

        entity.d();
    }

    /**
     * The BuffTickState gets speed, power and range straight from value1i, value1f and value2f
     * before it goes on the stack. The capacity is a fixed 4.0 and does not come from the spell.
     */
    private static void spawnWave(com.ecs.Engine engine, BattleSpellInfo spellInfo) {
        com.ecs.Entity entity = engine.e();
        StateStackComponent states = engine.e(StateStackComponent.class);
        BuffTickState buffState = StateFactory.obtain(BuffTickState.class);
        buffState.speed = spellInfo.value1i;
        buffState.power = spellInfo.value1f;
        buffState.range = spellInfo.value2f;
        states.push(buffState);
        entity.a(states);

        CapacityComponent capacity = engine.e(CapacityComponent.class);
        capacity.capacity = 4.0f;
        entity.a(capacity);

        entity.d();
    }

    /**
     * This has the same shape as spawnWave, with a DamageTickState whose amount and kind come from
     * value1i and value2i and a fixed capacity of 1.5. It is the only spawn method here that plays
     * a sound, and it does so after the entity is set up.
     */
    private static void spawnWalterSpell(com.ecs.Engine engine, BattleSpellInfo spellInfo) {
        com.ecs.Entity entity = engine.e();
        StateStackComponent states = engine.e(StateStackComponent.class);
        DamageTickState damageTick = StateFactory.obtain(DamageTickState.class);
        damageTick.amount = spellInfo.value1i;
        damageTick.kind = spellInfo.value2i;
        states.push(damageTick);
        entity.a(states);

        CapacityComponent capacity = engine.e(CapacityComponent.class);
        capacity.capacity = 1.5f;
        entity.a(capacity);
        entity.d();
        ServiceLocator.getInstance().get(SoundManager.class).playEffect("spell_walter_die.ogg");
    }
}
