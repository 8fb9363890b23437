/*
 * A shop dialog with four tabs: fish, item, magic and coin. A TabContentFactory builds each tab's
 * content from the profile's ItemStore. Each build method keeps the store entries of one type
 * code, sorts them with HeightComparator and wraps each in a card whose user object is its
 * ShopItem. One click listener per tab then reads the product back from the event target. Fish and
 * magic cards open upgrade dialogs through the HUD, item cards only show a toast, and coin cells
 * post PURCHASE_SUCCESS on the EventBus.
 */
package com.privodex.game.fishdefense.ui.panel;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.framework.core.ui.Grid;
import com.framework.core.service.EventBus;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.hud2.ItemCard;
import com.privodex.game.fishdefense.hud2.RewardCell;
import com.privodex.game.fishdefense.model.ItemStore;
import com.privodex.game.fishdefense.model.ShopItem;
import com.privodex.game.fishdefense.ui.UiController;
import com.privodex.game.fishdefense.ui.base.BaseDialog;
import com.privodex.game.fishdefense.ui.base.TabBar;
import com.privodex.game.fishdefense.ui.base.TabContentFactory;

public class ShopPanel extends BaseDialog {
	UiController game;
	TabBar tabs;
	Grid fishGrid, magicGrid, itemGrid, coinGrid;
	
	public ShopPanel(UiController game, Skin skin) {
		super(skin);
		this.game = game;
		setButtons(true, true);
		buildTabs();
	}

	private void buildTabs() {
		GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
		Skin skin = assets.getSkin();
		I18nManager i18n = ServiceLocator.getInstance().get(I18nManager.class);
		tabs = new TabBar(tabContentFactory);
		TextButtonStyle btnStyle = new TextButtonStyle(skin.getDrawable("tab_bg_normal"),
				skin.getDrawable("tab_bg_press"),
				skin.getDrawable("tab_bg_press"),
				assets.getChineseFont());
		// Tabs are added in the same order as the indices createTabContent maps: 0 fish, 1 item, 2
		// magic, 3 coin.
		tabs.addTab(new TextButton(i18n.getText("text_fish"), btnStyle));
		tabs.addTab(new TextButton(i18n.getText("text_item"), btnStyle));
		tabs.addTab(new TextButton(i18n.getText("text_magic"), btnStyle));
		tabs.addTab(new TextButton(i18n.getText("text_coin"), btnStyle));
		
		caption(tabs, 0, 10, 20, 10);
		setDialogSize(1100, 700);
	}
	
	/**
	 * This field appears below buildTabs in the source but is initialized before the constructor
	 * body runs, so it is not null when buildTabs passes it to TabBar.
	 */
	TabContentFactory tabContentFactory = new TabContentFactory() {
		
		@Override
		public Actor createTabButtons() {
			return null;
		}
		
		@Override
		public Actor createTabContent(int tab) {
			switch(tab) {
			case 0:
				return buildFishGrid();
			case 1:
				return buildItemGrid();
			case 2:
				return buildMagicGrid();
			case 3:
				return buildCoinGrid();
			// An index outside 0 to 3 gets no content.
			default:
				return null;
			}
		}
	};
	
	
	final Grid buildFishGrid() {
		Grid grid = new Grid(3, 2);
		grid.setSpacing(10, 10);
		grid.setVertical(true);
		grid.setPadding(0, 10, 0, 10);
		ItemStore store = ServiceLocator.getInstance().get(Profile.class).storeData;
		Array<ShopItem> array = new Array<ShopItem>();
		// Only entries of type 1 are kept. The Array holds the store's own ShopItem objects, not
		// copies.
		for (ShopItem i : store.items.values()) {
			if (i.type == 1) {
				array.add(i);
			}
		}
		array.sort(new HeightComparator(this));
		ItemCard card;
		ShopItem product;
		for (int i = 0, n = array.size; i < n; i ++) { 
			product = array.get(i);
			card = new ItemCard();
			// The listener reads the ShopItem from event.getTarget(), which is the actor actually
			// hit, so that actor must be the card and not one of its children.
			GameHelper.disableChildTouch(card);
			// One listener serves every fish card; each card carries its own product through
			// setUserObject.
			card.addListener(fishClickListener);
			card.setUserObject(product);
			card.setItem(product);
			grid.addItem(card);
		}
		return grid;
	}
	
	ClickListener fishClickListener = new ClickListener() {
		@Override
		public void clicked(InputEvent evt, float x, float y) {
			Actor actor = evt.getTarget();
			ShopItem product = (ShopItem) actor.getUserObject();
			if (actor instanceof ItemCard) {
				// Each click builds a new FishUpgradeDialog and passes the product to showDialog
				// as the dialog's data.
				final FishUpgradeDialog dialog = new FishUpgradeDialog(game, ServiceLocator.getInstance().get(GameAssets.class).getSkin());
				game.getHud().showDialog(dialog, product, null);
			}
		}
	};
	
	final Grid buildMagicGrid() {
		Grid grid = new Grid(3, 2);
		grid.setSpacing(10, 10);
		grid.setVertical(true);
		grid.setPadding(0, 10, 0, 10);
		ItemStore store = ServiceLocator.getInstance().get(Profile.class).storeData;
		Array<ShopItem> array = new Array<ShopItem>();
		for (ShopItem i : store.items.values()) {
			// Magic entries are those with type 5.
			if (i.type == 5) {
				array.add(i);
			}
		}
		array.sort(new HeightComparator(this));
		ItemCard card;
		ShopItem product;
		for (int i = 0, n = array.size; i < n; i ++) { 
			product = array.get(i);
			card = new ItemCard();
			GameHelper.disableChildTouch(card);
			card.addListener(magicClickListener);
			card.setItem(product);
			card.setUserObject(product);
			grid.addItem(card);
		}
		return grid;
	}
	
	ClickListener magicClickListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			Actor actor = event.getTarget();
			ShopItem product = (ShopItem) actor.getUserObject();
			// For magic entries, the product's data is a MagicSkillLevel. An unlockLevel above 1
			// shows a toast and does not open the dialog.
			MagicSkillLevel detail = (MagicSkillLevel) product.data;
			if (detail.unlockLevel > 1)
				game.showToast(ServiceLocator.getInstance().get(I18nManager.class).getText("tip_magic_unlock_level_wrong"));
			else {
				Actor caller = event.getTarget();
				if (caller instanceof ItemCard) {
					Profile profile = ServiceLocator.getInstance().get(Profile.class);
					detail = (MagicSkillLevel) product.data;
					// Before the upgrade dialog opens, product.count is set to the tank's current
					// level for this spell. Because product is the store's own object, the store
					// entry changes too.
					product.count = profile.tank.getSpellLevel(detail.magic.itemId());
					final MagicUpgradeDialog dialog = new MagicUpgradeDialog(game, ServiceLocator.getInstance().get(GameAssets.class).getSkin());
					game.getHud().showDialog(dialog, product, null);
				}
			}
		}
	};
	
	final Grid buildItemGrid() {
		Grid grid = new Grid(3, 2);
		grid.setSpacing(10, 10);
		grid.setVertical(true);
		grid.setPadding(0, 10, 0, 10);
		ItemStore store = ServiceLocator.getInstance().get(Profile.class).storeData;
		Array<ShopItem> array = new Array<ShopItem>();
		for (ShopItem i : store.items.values()) {
			// Item entries are those with type 2.
			if (i.type == 2) {
				array.add(i);
			}
		}
		array.sort(new HeightComparator(this));
		ItemCard card;
		ShopItem product;
		for (int i = 0, n = array.size; i < n; i ++) { 
			product = array.get(i);
			card = new ItemCard();
			GameHelper.disableChildTouch(card);
			card.addListener(itemClickListener);
			card.setItem(product);
			card.setUserObject(product);
			grid.addItem(card);
		}
		return grid;
	}
	
	ClickListener itemClickListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Every item card shows the same toast, and the clicked product is never read.
			game.showToast(ServiceLocator.getInstance().get(I18nManager.class).getText("tip_item_not_open"));
		}
	};
	
	final Grid buildCoinGrid() {
		Grid grid = new Grid(1, 4);
		Skin skin = ServiceLocator.getInstance().get(GameAssets.class).getSkin();
		grid.setSpacing(10, 10);
		grid.setVertical(false);
		grid.setPadding(0, 10, 0, 10);
		ItemStore store = ServiceLocator.getInstance().get(Profile.class).storeData;
		// Every coin cell shares the ic_coins drawable as its reward icon, while its main icon
		// comes from the product's iconName.
		Drawable icon = skin.getDrawable("ic_coins");
		Array<ShopItem> array = new Array<ShopItem>();
		for (ShopItem i : store.items.values()) {
			if (i.type == 4) {
				array.add(i);
			}
		}
		array.sort(new HeightComparator(this));
		RewardCell cell;
		for (ShopItem product : array) {
			// This repeats the type-4 filter applied above, so every sorted entry passes it.
			if (product.type == 4) {
				cell = new RewardCell();
				GameHelper.disableChildTouch(cell);
				// The cell shows the product's amount beside the reward icon and its price as its
				// count.
				cell.setReward(icon, product.amount);
				cell.setIcon(skin.getDrawable(product.iconName));
				cell.setCount(product.price);
				cell.setUserObject(product);
				cell.addListener(coinClickListener);
				grid.addItem(cell);
			}
		}
		return grid;
	}
	
	ClickListener coinClickListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			Actor actor = event.getTarget();
			ShopItem product = (ShopItem) actor.getUserObject();
			if (product.type == 4) {
				Profile profile = ServiceLocator.getInstance().get(Profile.class);
				// Sets the value to (1 << 10) - 1 = 1023, which turns on the low ten bits and
				// replaces any earlier value, then posts PURCHASE_SUCCESS with the product as its
				// payload.
				profile.userInfo.purchased = (1<< 10) - 1;
				ServiceLocator.getInstance().get(EventBus.class).post(Messages.PURCHASE_SUCCESS, product);
			}
		}
	};
	
	/**
	 * Passes the call to the TabBar, so the index follows the order in which buildTabs added the
	 * tabs.
	 */
	public void selectTab(int index){
		this.tabs.selectTab(index);
	}
}
