/*
 * After the base sizing and stats, a placed tower moves within ScreenLayout.edgeRight. updatePath
 * runs after setBounds, so the path follows the new bounds. Fish, unit and cube placement use the
 * base setup unchanged.
 */
package com.privodex.game.fishdefense.logic.placement;

import com.ecs.Entity;
import com.ecs.Engine;
import com.privodex.game.fishdefense.ScreenLayout;
import com.privodex.game.fishdefense.component.MovementComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.model.TowerInfo;

public class MTypePlacement extends PlacementBase {
    @Override
    protected void onTowerPlaced(Engine engine, Entity entity, TowerInfo towerInfo) {
        MovementComponent movement = ComponentMappers.movementMapper.get(entity);
        movement.setBounds(ScreenLayout.edgeRight);
        movement.updatePath();
    }
}
