package com.privodex.game.fishdefense.logic.placement;

import com.b.f;
import com.b.n;
import com.privodex.game.fishdefense.model.SavedFish;
import com.privodex.game.fishdefense.model.SavedUnit;
import com.privodex.game.fishdefense.model.TowerInfo;

/**
 * Callbacks that configure an entity's components when a tower, saved unit, saved fish or cube is
 * placed.
 */
public interface PlacementListener {
	public void place(n engine, f entity, TowerInfo towerInfo, int tileX, int tileY);

	public void placeUnit(n engine, f entity, SavedUnit savedUnit);

	public void placeFish(n engine, f entity, SavedFish monster);

	public void placeCube(n engine, f entity, int tileX, int tileY);
}
