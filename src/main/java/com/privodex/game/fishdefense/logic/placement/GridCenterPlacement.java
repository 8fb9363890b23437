/*
 * Placement where cubes and fish move on a flat row at half the sprite height minus 10, while
 * towers use the shared initMovement row.
 */
package com.privodex.game.fishdefense.logic.placement;

import com.ecs.Entity;
import com.ecs.Engine;
import com.privodex.game.fishdefense.component.MovementComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.model.EduFishLevel;
import com.privodex.game.fishdefense.model.SavedFish;
import com.privodex.game.fishdefense.model.TowerInfo;

public class GridCenterPlacement extends PlacementBase {

	@Override
	protected void onCubePlaced(Engine engine, Entity entity, int tileX, int tileY) {
		SpriteComponent sprite = ComponentMappers.spriteMapper.get(entity);
		MovementComponent movement = ComponentMappers.movementMapper.get(entity);
		// The row depends on the sprite height that placeCube has just set: height 60 gives startY
		// = 30 - 10 = 20. endY matches it, so the path stays flat.
		movement.startY = sprite.height / 2 - 10.0f;
		movement.endY = movement.startY;
		movement.updatePath();

		// Only the cube hook moves position y onto the row. The fish hook below leaves position
		// unchanged and only rebuilds the path.
		ComponentMappers.positionMapper.get(entity).y = movement.startY;
	}

	@Override
	protected void onTowerPlaced(Engine engine, Entity entity, TowerInfo towerInfo) {
		initMovement(entity);
	}

	@Override
	protected void onFishPlaced(Engine engine, Entity entity, SavedFish savedFish, EduFishLevel level) {
		MovementComponent movement = ComponentMappers.movementMapper.get(entity);
		// The level argument may be null here, but this hook reads only the sprite height. With
		// height 40, startY = endY = 20 - 10 = 10.
		movement.startY = ComponentMappers.spriteMapper.get(entity).height / 2 - 10.0f;
		movement.endY = movement.startY;
		movement.updatePath();
	}
}
