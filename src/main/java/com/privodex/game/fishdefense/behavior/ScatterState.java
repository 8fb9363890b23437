/*
 * Does all its work in a single update and then completes.
 */
package com.privodex.game.fishdefense.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.ecs.Engine;
import com.ecs.Entity;
import com.privodex.game.fishdefense.DropTables;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory2;
import com.privodex.game.fishdefense.system.StackFSMSystem;

/**
 * Scatters count battle items, each polled from DropTables.itemDrops, up to spread away from the
 * entity on either axis, then completes.
 */
public class ScatterState extends BaseState {
    public static final int TYPE_ID = StateIds.next();

    public int count;
    public int spread;

    public ScatterState() {
        stateType = TYPE_ID;
    }

    @Override
    protected void update(Engine engine, StackFSMSystem fsm, Entity entity, float deltaTime) {
        OffsetComponent offset = ComponentMappers.offsets.get(entity);
        for (int i = 0; i < count; i++) {
            // MathUtils.random(int, int) returns whole numbers, both ends included. With spread 3,
            // each offset is one of -3 to 3. The table is polled once per item.
            EntityFactory2.spawnBattleDrop(engine, DropTables.itemDrops.poll(),
                    offset.x + MathUtils.random(-spread, spread), offset.y + MathUtils.random(-spread, spread));
        }
        complete(engine, fsm, entity, deltaTime);
    }
}
