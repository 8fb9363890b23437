/*
 * Pool of item-tab widgets for InventoryDialog. Each new widget gets the dialog's single shared
 * fish click listener.
 */
package com.privodex.game.fishdefense.ui.panel;

import com.badlogic.gdx.utils.Pool;
import com.privodex.game.fishdefense.hud2.SpeciesWidget;

class FishItemPool extends Pool<SpeciesWidget> {
	final InventoryDialog owner;

	FishItemPool(InventoryDialog owner) {
		this.owner = owner;
	}

	protected SpeciesWidget createFishItem() {
		SpeciesWidget widget = new SpeciesWidget();
		widget.addListener(owner.fishClickListener);
		return widget;
	}

	@Override
	protected SpeciesWidget newObject() {
		return this.createFishItem();
	}
}
