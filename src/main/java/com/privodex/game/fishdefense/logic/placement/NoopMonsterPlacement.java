/*
 * The fish hook is left empty, so fish get only the base component setup. Tower, unit and cube
 * placement also keep the base behaviour.
 */
package com.privodex.game.fishdefense.logic.placement;

import com.ecs.Entity;
import com.ecs.Engine;
import com.privodex.game.fishdefense.model.EduFishLevel;
import com.privodex.game.fishdefense.model.SavedFish;

public class NoopMonsterPlacement extends PlacementBase {
	@Override
	protected void onFishPlaced(Engine engine, Entity entity, SavedFish savedFish, EduFishLevel level) {
	}
}
