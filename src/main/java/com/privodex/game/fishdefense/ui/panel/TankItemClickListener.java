/*
 * Opens the fish detail view for the tank or store widget that was clicked, going through the
 * owning dialog's screen.
 */
package com.privodex.game.fishdefense.ui.panel;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.privodex.game.fishdefense.model.SavedFish;

class TankItemClickListener extends ClickListener {

	final InventoryDialog owner;

	TankItemClickListener(InventoryDialog owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// refreshTankList and refreshStoreList set each widget's user object to its SavedFish,
		// which this cast relies on.
		SavedFish fish = (SavedFish) event.getListenerActor().getUserObject();
		owner.screen.showFishDetail(fish);
	}
}
