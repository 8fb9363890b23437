/*
 * A three-tab inventory dialog showing active tank fish, stored fish and owned items. TabBar asks
 * InventoryTabFactory for each tab's content. The factory stores the grids and pagers back into
 * this dialog's package-private fields. On each tab change refreshTab rebuilds only the selected
 * tab. Each rebuild returns the old widgets to the matching pool, then obtains fresh ones from the
 * current Profile. The tank and store tabs share one FishWidget pool and one click listener. The
 * item tab uses the SpeciesWidget pool.
 */
package com.privodex.game.fishdefense.ui.panel;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Pool;
import com.core.app.service.ServiceLocator;
import com.framework.core.ui.Grid;
import com.privodex.game.fishdefense.DropTables;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.hud2.FishWidget;
import com.privodex.game.fishdefense.hud2.GridPane;
import com.privodex.game.fishdefense.hud2.SpeciesWidget;
import com.privodex.game.fishdefense.model.ItemStock;
import com.privodex.game.fishdefense.model.SavedFish;
import com.privodex.game.fishdefense.ui.UiController;
import com.privodex.game.fishdefense.ui.base.BaseDialog;
import com.privodex.game.fishdefense.ui.base.TabBar;
import com.privodex.game.fishdefense.ui.base.TabContentFactory;
import com.privodex.game.fishdefense.ui.base.TabHost;

public class InventoryDialog extends BaseDialog implements TabHost {
	public InventoryDialog(UiController screen, Skin skin) {
		super(skin);
		this.screen = screen;
		
		super.configureButtons(true, true);
		
		buildUi();
	}
	
	/**
	 * Field initializers run after super() but before the rest of the constructor, so tabFactory
	 * already exists when buildUi hands it to the TabBar.
	 */
	TabContentFactory tabFactory = new InventoryTabFactory(this);

	private void buildUi() {
		GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
		Skin skin = assets.getSkin();
		I18nManager i18n = ServiceLocator.getInstance().get(I18nManager.class);
		
		tabs = new TabBar(tabFactory);
		tabs.setTabHost(this);
		
		Table root = new Table();
		
		TextButtonStyle style = new TextButtonStyle();
		style.up = skin.getDrawable("tab_bg_normal");
		style.down = skin.getDrawable("tab_bg_press");
		style.checked = skin.getDrawable("tab_bg_press");
		style.font = assets.getChineseFont();
		
		tabs.addTab(new TextButton(i18n.getText("text_tank"), style));
		tabs.addTab(new TextButton(i18n.getText("text_storehouse"), style));
		tabs.addTab(new TextButton(i18n.getText("text_item"), style));
		
		root.add(tabs).expand().fill();
		
		setContent(root, 0, 10, 20, 10);
		
		setDialogSize(1000, 640);
	}
	
	Grid tankGrid;
	GridPane tankScroll;
	Grid storeGrid;
	GridPane storeScroll;
	Grid itemGrid;
	GridPane itemScroll;
	/**
	 * A 3-by-2 paged grid used for the tank tab. Both builders apply 6 by 6 spacing.
	 */
	final Grid createTankGrid() {
		Grid g = new Grid(3, 2);
		g.setPaging(true);
		g.setSpacing(6, 6);
		
		return g;
	}
	
	/**
	 * Used for the item tab; unlike the tank grid it does not turn on paging.
	 */
	final Grid createStoreGrid() {
		Grid g = new Grid(3, 4);
		g.setSpacing(6, 6);
		
		return g;
	}
	
	TabBar tabs;
	
	
	/**
	 * Reads the grid fields that InventoryTabFactory assigns, so the selected tab's content must
	 * have been created first. Any index other than 0, 1 or 2 does nothing.
	 */
	public void refreshTab() {
		int category = tabs.getSelectedIndex();
		switch (category) {
		case 0:
			refreshTankList();
			break;
		case 1:
			refreshStoreList();
			break;
		case 2:
			refreshItemList();
			break;
		}
	}

	@Override
	public void onTabChanged(int tabIndex) {
		refreshTab();
	}

	public void refresh() {
		refreshTab();
	}
	
	/**
	 * The pools read the listener fields below only when they create a widget. That happens after
	 * construction, so the declaration order here does not matter.
	 */
	Pool<FishWidget> tankItemPool = new TankItemPool(this);
	Pool<SpeciesWidget> fishItemPool = new FishItemPool(this);
	
	ClickListener fishClickListener = new FishClickListener(this);
	
	ClickListener tankClickListener = new TankItemClickListener(this);
	
	public void refreshTankList() {
		Profile p = ServiceLocator.getInstance().get(Profile.class);
		// Sorting works on this copy, so the profile's own list keeps its order. The SavedFish
		// objects are shared, though, and get their unused rank overwritten.
		Array<SavedFish> fishList = new Array<SavedFish>(p.tank.fishes);
		
		// The page is read before the grid is emptied so the view can return to it after the
		// rebuild.
		int currentFishIndex = tankGrid.getCurrentPage();
		
		Array grids = new Array();
		tankGrid.collectItems(grids);
		int len = grids.size;
		for (int i = 0; i < len; i++) {
			tankItemPool.free((FishWidget) grids.get(i));
		}
		grids.clear();
		tankGrid.getItems().clear();
		
		len = fishList.size;
		SavedFish fish;
		// Lower rank sorts first: fish passing canSummonUnit come before the rest
		for (int i = 0; i < len; i++) {
			fish = fishList.get(i);
			// Example: a summonable fish whose category index is 5 gets rank 1005, and a
			// non-summonable one with index 2 gets 10002. Fish missing from itemIndex add 0.
			fish.unused = (GameHelper.canSummonUnit(fish) ? 1000 : 10000) + DropTables.itemIndex.get(fish.category, 0);
			
		}
		fishList.sort(new ItemRankComparator(this));
		
		for (int i = 0; i < len; i++) {
			fish = fishList.get(i);
			// Only active fish appear on this tab; refreshStoreList shows the rest.
			if (fish.isActive()) {
				FishWidget fishWidget = tankItemPool.obtain();
				fishWidget.setFish(fish);
				fishWidget.setUserObject(fish);
				tankGrid.addItem(fishWidget);
			}
		}
		
		tankScroll.setPageCount(tankGrid.getPageCount());
		tankScroll.setPage(currentFishIndex);
		
		tankGrid.scrollToPage(currentFishIndex, 100);
	}
	
	/**
	 * Same steps as refreshTankList, but it keeps inactive fish.
	 */
	public void refreshStoreList() {
		Profile p = ServiceLocator.getInstance().get(Profile.class);
		Array<SavedFish> fishList = new Array<SavedFish>(p.tank.fishes);
		
		int currentFishIndex = storeGrid.getCurrentPage();
		
		Array grids = new Array();
		storeGrid.collectItems(grids);
		int len = grids.size;
		for (int i = 0; i < len; i++) {
			// The store grid holds FishWidgets too, so they go back to the same pool the tank tab
			// uses.
			tankItemPool.free((FishWidget) grids.get(i));
		}
		grids.clear();
		storeGrid.getItems().clear();
		
		len = fishList.size;
		SavedFish fish;
		for (int i = 0; i < len; i++) {
			fish = fishList.get(i);
			fish.unused = (GameHelper.canSummonUnit(fish) ? 1000 : 10000) + DropTables.itemIndex.get(fish.category, 0);
			
		}
		fishList.sort(new ItemRankComparator(this));
		
		for (int i = 0; i < len; i++) {
			fish = fishList.get(i);
			if (!fish.isActive()) {
				FishWidget fishWidget = tankItemPool.obtain();
				fishWidget.setFish(fish);
				fishWidget.setUserObject(fish);
				storeGrid.addItem(fishWidget);
			}
		}
		
		storeScroll.setPageCount(storeGrid.getPageCount());
		storeScroll.setPage(currentFishIndex);
		
		storeGrid.scrollToPage(currentFishIndex, 100);
	}
	
	/**
	 * Unlike the fish tabs, this one is not sorted. It follows the IntMap's iteration order and
	 * always resets to the first page.
	 */
	public void refreshItemList() {
		Profile p = ServiceLocator.getInstance().get(Profile.class);
		IntMap<ItemStock> items = p.userItems;
		
		Array grids = new Array();
		itemGrid.collectItems(grids);
		int len = grids.size;
		for (int i = 0; i < len; i++) {
			fishItemPool.free((SpeciesWidget) grids.get(i));
		}
		grids.clear();
		itemGrid.getItems().clear();
		
		SpeciesWidget fishWidget;
		for (ItemStock sp : items.values()) {
			fishWidget = fishItemPool.obtain();
			fishWidget.setItem(sp);
			itemGrid.addItem(fishWidget);
		}
		itemScroll.setPageCount(itemGrid.getPageCount());
		itemScroll.setPage(0);
		
		itemGrid.scrollToPage(0, 0);
	}
	
	
	/**
	 * Read by the click listeners to open fish and item detail views.
	 */
	UiController screen;
}
