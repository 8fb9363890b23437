package com.privodex.game.fishdefense.logic.placement;

import com.b.f;
import com.b.n;
import com.privodex.game.fishdefense.model.EduFishLevel;
import com.privodex.game.fishdefense.model.SavedFish;

/**
 * Fish get only the base placeFish setup; the hook is empty.
 */
public class NoopMonsterPlacement extends PlacementBase {
	@Override
	protected void onFishPlaced(n engine, f entity, SavedFish savedFish, EduFishLevel level) {
	}
}
