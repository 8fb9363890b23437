/*
 * Placement that puts cubes and fish on a floor row derived from the sprite height, and towers on
 * the shared initMovement row. The fish hook also limits movement to a rectangle 1280 wide that
 * starts at x 0.
 */
package com.privodex.game.fishdefense.logic.placement;

import com.badlogic.gdx.math.Rectangle;
import com.ecs.Entity;
import com.ecs.Engine;
import com.privodex.game.fishdefense.component.MovementComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.model.EduFishLevel;
import com.privodex.game.fishdefense.model.SavedFish;
import com.privodex.game.fishdefense.model.TowerInfo;

public class RectFloorPlacement extends PlacementBase {

	@Override
	protected void onCubePlaced(Engine engine, Entity entity, int tileX, int tileY) {
		SpriteComponent sprite = ComponentMappers.spriteMapper.get(entity);
		MovementComponent movement = ComponentMappers.movementMapper.get(entity);
		// With no offset applied, a 60-high sprite gives startY = endY = 30, and position y is
		// moved onto that row.
		movement.startY = sprite.height / 2;
		movement.endY = movement.startY;
		movement.updatePath();

		ComponentMappers.positionMapper.get(entity).y = movement.startY;
	}

	@Override
	protected void onTowerPlaced(Engine engine, Entity entity, TowerInfo towerInfo) {
		initMovement(entity);
	}

	@Override
	protected void onFishPlaced(Engine engine, Entity entity, SavedFish savedFish, EduFishLevel level) {
		MovementComponent movement = ComponentMappers.movementMapper.get(entity);
		SpriteComponent sprite = ComponentMappers.spriteMapper.get(entity);
		movement.minX = 0.0f;
		// minX is set before the bounds. The rectangle sits at y = height / 2 with a height of
		// height / 2, so a 60-high sprite gets a band at y 30 with height 30.
		movement.setBounds(new Rectangle(0.0f, sprite.height / 2, 1280.0f, sprite.height / 2));

		// The fish row is 10 lower than the cube row: height 60 gives 20 here, against 30 in
		// onCubePlaced. updatePath runs after both the bounds and the row are set, and position y
		// is not moved here.
		movement.startY = ComponentMappers.spriteMapper.get(entity).height / 2 - 10.0f;
		movement.endY = movement.startY;
		movement.updatePath();
	}
}
