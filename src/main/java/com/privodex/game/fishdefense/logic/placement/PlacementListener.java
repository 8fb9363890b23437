/*
 * Defines the four ways an entity is put into play: as a tower with its tile, as a saved unit, as
 * a saved fish, or as a cube at a tile.
 */
package com.privodex.game.fishdefense.logic.placement;

import com.ecs.Entity;
import com.ecs.Engine;
import com.privodex.game.fishdefense.model.SavedFish;
import com.privodex.game.fishdefense.model.SavedUnit;
import com.privodex.game.fishdefense.model.TowerInfo;

public interface PlacementListener {
	public void place(Engine engine, Entity entity, TowerInfo towerInfo, int tileX, int tileY);

	public void placeUnit(Engine engine, Entity entity, SavedUnit savedUnit);

	public void placeFish(Engine engine, Entity entity, SavedFish monster);

	public void placeCube(Engine engine, Entity entity, int tileX, int tileY);
}
