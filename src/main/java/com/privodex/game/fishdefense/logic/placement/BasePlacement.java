/*
 * Tower placement that, after the base sizing and stats, puts the entity on the shared flat row
 * set by initMovement.
 */
package com.privodex.game.fishdefense.logic.placement;

import com.ecs.Entity;
import com.ecs.Engine;
import com.privodex.game.fishdefense.model.TowerInfo;

public class BasePlacement extends PlacementBase {
	@Override
	protected void onTowerPlaced(Engine engine, Entity entity, TowerInfo towerInfo) {
		initMovement(entity);
	}
}
