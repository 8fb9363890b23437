package com.privodex.game.fishdefense.logic.placement;

import com.b.f;
import com.b.n;
import com.privodex.game.fishdefense.model.TowerInfo;

/**
 * Towers use initMovement's fixed line. Other placements keep the base behavior.
 */
public class BoundsPlacement extends PlacementBase {

    @Override
    protected void onTowerPlaced(n engine, f entity, TowerInfo towerInfo) {
        initMovement(entity);
    }
}
