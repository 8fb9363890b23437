/*
 * Tower placement that limits movement to ScreenLayout.halfMiddle. Fish placement also switches
 * the drop type that placeFish wrote.
 */
package com.privodex.game.fishdefense.logic.placement;

import com.ecs.Entity;
import com.ecs.Engine;
import com.privodex.game.fishdefense.ScreenLayout;
import com.privodex.game.fishdefense.component.Dropable;
import com.privodex.game.fishdefense.component.MovementComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.model.EduFishLevel;
import com.privodex.game.fishdefense.model.SavedFish;
import com.privodex.game.fishdefense.model.TowerInfo;

public class HTypeFourthPlacement extends PlacementBase {
	@Override
	protected void onTowerPlaced(Engine engine, Entity entity, TowerInfo towerInfo) {
		MovementComponent movement = ComponentMappers.movementMapper.get(entity);
		movement.setBounds(ScreenLayout.halfMiddle);
		movement.updatePath();
	}

	@Override
	protected void onFishPlaced(Engine engine, Entity entity, SavedFish savedFish, EduFishLevel level) {
		Dropable dropableComponent = ComponentMappers.dropableMapper.get(entity);
		// placeFish writes type 1 before it calls this hook, so the type ends as 2 for fish placed
		// this way.
		dropableComponent.type = 2;
	}
}
