package com.privodex.game.fishdefense.hud2;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.privodex.game.fishdefense.model.ShopItem;

/**
 * Panel of one claimable item; a click on it claims the item (ClaimListener).
 */
class ItemPanel extends Table {
    ShopItem item;

    ItemPanel() {
        addListener(new ClaimListener(this));
    }
}
