/*
 * Builds, once at construction, a grid of cells for the store items of type 3, each showing
 * diamond amount, icon and price. A click passes the item's sku and id to the game loop owner's
 * purchase, with a PurchaseScreen as callback.
 */
package com.privodex.game.fishdefense.ui.panel;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.core.app.service.ServiceLocator;
import com.framework.core.ui.Grid;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.hud2.RewardCell;
import com.privodex.game.fishdefense.logic.GameLoop;
import com.privodex.game.fishdefense.model.ShopItem;
import com.privodex.game.fishdefense.ui.UiController;
import com.privodex.game.fishdefense.ui.base.BaseDialog;

/**
 * The diamond packs (store rows of type 3). A pack is bought through the platform's billing;
 * PurchaseScreen hears the outcome.
 */
public class DiamondStoreDialog extends BaseDialog {
	final UiController screen;

	public DiamondStoreDialog(UiController screen, Skin skin) {
		super(skin);
		this.screen = screen;
		setButtons(true, true);
		Grid grid = new Grid(1, 4);
		grid.setSpacing(10, 10);
		grid.setPadding(0, 10, 0, 10);
		Array<ShopItem> array = new Array<ShopItem>();
		// Items are read only here, so store data changed later does not reach this kept dialog.
		for (ShopItem i : ServiceLocator.getInstance().get(Profile.class).storeData.items.values()) {
			if (i.type == 3) {
				array.add(i);
			}
		}
		array.sort(new HeightComparator(null));
		for (ShopItem product : array) {
			RewardCell cell = new RewardCell();
			cell.setReward(skin.getDrawable("ic_diamond"), product.amount);
			cell.setIcon(skin.getDrawable(product.iconName));
			cell.setCount(product.price);
			// The product rides on the cell so the one shared listener can tell which pack was
			// clicked.
			cell.setUserObject(product);
			cell.addListener(packClickListener);
			grid.addItem(cell);
		}
		Table content = new Table();
		content.add(grid).expand().fill();
		setContent(content, 40, 10, 20, 10);
		setBackdrop(true);
		setDialogSize(1100, 500);
	}

	/**
	 * Field initialisers run after super(skin) but before the rest of the constructor, so this is
	 * set by the time the cells add it.
	 */
	ClickListener packClickListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// getListenerActor is the cell the listener sits on, not the child hit, so a click on
			// the icon still finds the product.
			ShopItem product = (ShopItem) event.getListenerActor().getUserObject();
			ServiceLocator.getInstance().get(GameLoop.class).getOwner()
					.purchase(product.sku, String.valueOf(product.id), new PurchaseScreen(screen, product));
		}
	};
}
