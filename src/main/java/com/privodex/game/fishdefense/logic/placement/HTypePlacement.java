package com.privodex.game.fishdefense.logic.placement;

import com.b.f;
import com.b.n;
import com.privodex.game.fishdefense.ScreenLayout;
import com.privodex.game.fishdefense.component.MovementComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.model.TowerInfo;

/**
 * Confines tower movement to ScreenLayout.halfMiddle and rebuilds the path after the bounds are
 * set.
 */
public class HTypePlacement extends PlacementBase {
	@Override
	protected void onTowerPlaced(n engine, f entity, TowerInfo towerInfo) {
		MovementComponent movement = ComponentMappers.movementMapper.get(entity);
		movement.setBounds(ScreenLayout.halfMiddle);
		movement.updatePath();
	}
}
