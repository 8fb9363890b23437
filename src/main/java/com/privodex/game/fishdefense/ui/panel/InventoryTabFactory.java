/*
 * Creates each inventory tab's content when TabBar asks for it, and writes the grid and pager it
 * builds into the owning dialog's fields. InventoryDialog's refresh methods depend on those fields
 * being set. Each of the three known tabs is a table with the grid filling the space and a 40-high
 * GridPane pager below it.
 */
package com.privodex.game.fishdefense.ui.panel;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.framework.core.ui.Grid;
import com.privodex.game.fishdefense.hud2.GridPane;
import com.privodex.game.fishdefense.ui.base.TabContentFactory;

class InventoryTabFactory implements TabContentFactory {
	final InventoryDialog owner;
	
	InventoryTabFactory(InventoryDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public Actor createTabContent(int index) {
		Actor content;
		switch (index) {
		case 0: {
			Table t = new Table();
			content = t;
			owner.tankGrid = owner.createTankGrid();
			owner.tankScroll = new GridPane(owner.tankGrid);
			t.add(owner.tankGrid).expand().fill();
			t.row();
			t.add(owner.tankScroll).height(40).center();
			break;
		}
		case 1: {
			Table t = new Table();
			content = t;
			// Built inline with the same settings as createTankGrid: a 3-by-2 paged grid with 6 by
			// 6 spacing.
			Grid g = new Grid(3, 2);
			g.setPaging(true);
			g.setSpacing(6, 6);
			owner.storeGrid = g;
			owner.storeScroll = new GridPane(owner.storeGrid);
			t.add(owner.storeGrid).expand().fill();
			t.row();
			t.add(owner.storeScroll).height(40).center();
			break;
		}
		case 2: {
			Table t = new Table();
			content = t;
			// The item tab takes createStoreGrid's unpaged 3-by-4 grid.
			owner.itemGrid = owner.createStoreGrid();
			owner.itemScroll = new GridPane(owner.itemGrid);
			t.add(owner.itemGrid).expand().fill();
			t.row();
			t.add(owner.itemScroll).height(40).center();
			break;
		}
		default:
			// Any other index gets an empty Image and assigns none of the owner's fields.
			content = new Image();
			break;
		}
		return content;
	}

}
