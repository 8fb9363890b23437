/*
 * Opens the item detail view for the inventory widget that was clicked, going through the owning
 * dialog's screen.
 */
package com.privodex.game.fishdefense.ui.panel;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.privodex.game.fishdefense.model.ItemStock;

class FishClickListener extends ClickListener {
	final InventoryDialog owner;

	FishClickListener(InventoryDialog owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The actor holding this listener must carry an ItemStock (or null) as its user object;
		// any other type makes the cast throw.
		ItemStock stock = (ItemStock) event.getListenerActor().getUserObject();
		owner.screen.showItemDetail(stock);
	}
}
