package com.privodex.game.fishdefense.data.placement;

import com.ecs.Entity;
import com.ecs.Engine;
import com.privodex.game.fishdefense.ScreenLayout;
import com.privodex.game.fishdefense.component.MovementComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.logic.placement.PlacementBase;
import com.privodex.game.fishdefense.model.EduFishLevel;
import com.privodex.game.fishdefense.model.SavedFish;

/**
 * Fish may roam the whole of ScreenLayout.fullArea; the path is rebuilt once the bounds are set.
 */
public class KTypePlacement extends PlacementBase {
	@Override
	protected void onFishPlaced(Engine engine, Entity entity, SavedFish savedFish, EduFishLevel level) {
		MovementComponent movement = ComponentMappers.movementMapper.get(entity);
		movement.setBounds(ScreenLayout.fullArea);
		movement.updatePath();
	}
}
