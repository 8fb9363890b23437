/*
 * Pool of FishWidgets shared by InventoryDialog's tank and store tabs. Each new widget gets the
 * dialog's one tank click listener.
 */
package com.privodex.game.fishdefense.ui.panel;

import com.badlogic.gdx.utils.Pool;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.hud2.FishWidget;

class TankItemPool extends Pool<FishWidget> {
	final InventoryDialog owner;

	TankItemPool(InventoryDialog owner) {
		this.owner = owner;
	}

	protected FishWidget createTankItem() {
		FishWidget widget = new FishWidget();
		widget.addListener(owner.tankClickListener);
		// The listener is attached once when the widget is created, so widgets freed and obtained
		// again keep it.
		GameHelper.disableChildTouch(widget);
		return widget;
	}

	@Override
	protected FishWidget newObject() {
		return this.createTankItem();
	}
}
