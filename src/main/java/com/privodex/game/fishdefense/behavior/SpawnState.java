package com.privodex.game.fishdefense.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.ecs.Engine;
import com.ecs.Entity;
import com.privodex.game.fishdefense.DropTables;
import com.privodex.game.fishdefense.factory.EntityFactory2;
import com.privodex.game.fishdefense.system.StackFSMSystem;

/**
 * Drops count battle items, each polled from DropTables.itemDrops, at random points of the
 * spawnX by spawnY area, then removes the spell entity that hosts it.
 */
public class SpawnState extends BaseState {
    public static final int TYPE_ID = StateIds.next();

    public float spawnX, spawnY;
    public int count;

    public SpawnState() {
        stateType = TYPE_ID;
    }

    @Override
    protected void update(Engine engine, StackFSMSystem fsm, Entity entity, float deltaTime) {
        for (int i = 0; i < count; i++) {
            EntityFactory2.spawnBattleDrop(engine, DropTables.itemDrops.poll(), MathUtils.random(spawnX), MathUtils.random(spawnY));
        }
        entity.f();
    }
}
