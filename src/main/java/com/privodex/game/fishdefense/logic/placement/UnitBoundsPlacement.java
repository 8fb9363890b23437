/*
 * Placement that puts towers on the shared initMovement row and gives saved units a flat row at
 * half the sprite height minus 10.
 */
package com.privodex.game.fishdefense.logic.placement;

import com.ecs.Entity;
import com.ecs.Engine;
import com.privodex.game.fishdefense.component.MovementComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.model.EduFishLevel;
import com.privodex.game.fishdefense.model.SavedUnit;
import com.privodex.game.fishdefense.model.TowerInfo;

public class UnitBoundsPlacement extends PlacementBase {
	@Override
	protected void onTowerPlaced(Engine engine, Entity entity, TowerInfo towerInfo) {
		initMovement(entity);
	}

	@Override
	protected void onUnitPlaced(Engine engine, Entity entity, SavedUnit savedUnit, EduFishLevel monster) {
		MovementComponent movement = ComponentMappers.movementMapper.get(entity);
		// This hook runs only when placeUnit found a level, after it set the sprite height from
		// that level: height 50 gives startY = endY = 25 - 10 = 15. Position y is left unchanged.
		movement.startY = ComponentMappers.spriteMapper.get(entity).height / 2 - 10.0f;
		movement.endY = movement.startY;
		movement.updatePath();
	}
}
