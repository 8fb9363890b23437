/*
 * Tower placement that, after base sizing and stats, calls initMovement so the tower starts on the
 * shared flat row.
 */
package com.privodex.game.fishdefense.logic.placement;

import com.ecs.Entity;
import com.ecs.Engine;
import com.privodex.game.fishdefense.model.TowerInfo;

public class BoundsPlacement extends PlacementBase {

    @Override
    protected void onTowerPlaced(Engine engine, Entity entity, TowerInfo towerInfo) {
        initMovement(entity);
    }
}
