/*
 * Acts as the host object handed to the game's dialogs and as the one place that opens them. Each
 * dialog field is created on first use and reused, and several are refreshed or given their data
 * before each show; confirm dialogs are built anew on every call. Toasts go through the game's
 * MessageBar, and the Skin and Stage are looked up from the ServiceLocator on each use.
 */
package com.privodex.game.fishdefense.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.model.ComboCounter;
import com.privodex.game.fishdefense.model.FishSkill;
import com.privodex.game.fishdefense.model.ItemStock;
import com.privodex.game.fishdefense.model.SavedFish;
import com.privodex.game.fishdefense.ui.base.BaseDialog;
import com.privodex.game.fishdefense.ui.panel.AchievementWindow;
import com.privodex.game.fishdefense.ui.panel.CapacityUpgradeDialog;
import com.privodex.game.fishdefense.ui.panel.DialogCallback;
import com.privodex.game.fishdefense.ui.panel.DiamondStoreDialog;
import com.privodex.game.fishdefense.ui.panel.ExitDialog;
import com.privodex.game.fishdefense.ui.panel.FishUpgradeDialog;
import com.privodex.game.fishdefense.ui.panel.InventoryDialog;
import com.privodex.game.fishdefense.ui.panel.QuestWindow;
import com.privodex.game.fishdefense.ui.panel.SellItemDialog;
import com.privodex.game.fishdefense.ui.panel.SettingsDialog;
import com.privodex.game.fishdefense.ui.panel.ShopPanel;
import com.privodex.game.fishdefense.ui.panel.SkillListDialog;
import com.privodex.game.fishdefense.ui.panel.SpendDiamondDialog;

/**
 * Opens the game's dialogs. Each dialog is built with the GameAssets skin on first use and kept;
 * it is shown on the screen the director shows at that moment. The dialogs use this object as
 * their host for tips, detail dialogs and the frame interval.
 */
public class UiController {
	final FishDefenseGame game;
	private ShopPanel shopDialog;
	private DiamondStoreDialog diamondStore;
	private SettingsDialog settingsDialog;
	private InventoryDialog inventoryDialog;
	private CapacityUpgradeDialog capacityDialog;
	private SkillListDialog skillListDialog;
	private AchievementWindow achievementWindow;
	private QuestWindow questWindow;
	private SellItemDialog sellItemDialog;
	private SpendDiamondDialog spendDiamondDialog;
	private ExitDialog exitDialog;
	private FishUpgradeDialog fishDialog;

	public UiController(FishDefenseGame game) {
		this.game = game;
	}

	private Skin skin() {
		return ServiceLocator.getInstance().get(GameAssets.class).getSkin();
	}

	private Stage stage() {
		return ServiceLocator.getInstance().get(com.c.a.b.b_2.class).b();
	}

	/**
	 * Returns itself, so callers asking for a HUD get this controller.
	 */
	public UiController getHud() {
		return this;
	}

	/**
	 * Not cached: the game is asked on every call; getTipView and getEffects are aliases of this.
	 */
	public MessageBar getMessageBar() {
		return game.getTipPanel();
	}

	public MessageBar getTipView() {
		return getMessageBar();
	}

	public MessageBar getEffects() {
		return getMessageBar();
	}

	public void showToast(String text) {
		getMessageBar().showTip(text);
	}

	/** The render interval in ms (50 battery, 25 smooth, 16 top smooth). */
	public void setFrameInterval(int interval) {
		game.setGlobalVolume(interval);
	}

	/** Shows the dialog for data (kept as its user object) on stage, or on the current screen. */
	public void showDialog(BaseDialog dialog, Object data, Stage stage) {
		// The data is set before show because a dialog such as FishUpgradeDialog refreshes from
		// its user object inside show.
		dialog.setUserObject(data);
		dialog.show(stage != null ? stage : stage());
	}

	public void showSettings() {
		// Built once and kept, so later calls show the same instance.
		if (settingsDialog == null) settingsDialog = new SettingsDialog(this, skin());
		settingsDialog.show(stage());
	}

	public ShopPanel getShopDialog() {
		if (shopDialog == null) shopDialog = new ShopPanel(this, skin());
		return shopDialog;
	}

	public void showShop() {
		getShopDialog().show(stage());
	}

	public void showDiamondStore() {
		if (diamondStore == null) diamondStore = new DiamondStoreDialog(this, skin());
		diamondStore.show(stage());
	}

	public void showDiamondShortage() {
		showDiamondStore();
	}

	public InventoryDialog getItemPanel() {
		if (inventoryDialog == null) inventoryDialog = new InventoryDialog(this, skin());
		return inventoryDialog;
	}

	/** After a fish upgrade (3005) the fish list is refreshed to show the new level. */
	public InventoryDialog getMissilePanel() {
		return getItemPanel();
	}

	public void showThingList() {
		// The tab is refreshed before every show, not only when the dialog is first built.
		getItemPanel().refreshTab();
		getItemPanel().show(stage());
	}

	/** The menu is the fish list, where the fish that can be upgraded come first. */
	public void showMenu() {
		showThingList();
	}

	public void showFishDetail(SavedFish fish) {
		if (fishDialog == null) fishDialog = new FishUpgradeDialog(this, skin());
		// Passed with a null stage, so showDialog falls back to the current stage.
		showDialog(fishDialog, fish, null);
	}

	public void showItemDetail(ItemStock stock) {
		if (sellItemDialog == null) sellItemDialog = new SellItemDialog(this, skin());
		// The stock is handed over before show, replacing whichever item the kept dialog showed
		// last.
		sellItemDialog.setItem(stock);
		sellItemDialog.show(stage());
	}

	/** Tank capacity: the extension bought with diamonds. */
	public void showTankPanel() {
		if (capacityDialog == null) capacityDialog = new CapacityUpgradeDialog(this, skin());
		// Refreshed before every show, not only when built.
		capacityDialog.refresh();
		capacityDialog.show(stage());
	}

	/** Skills of the fish with the highest skill level. */
	public void showSkillPanel() {
		FishSkill best = null;
		for (FishSkill skill : ServiceLocator.getInstance().get(Profile.class).tank.skills.values()) {
			// Strict > keeps the first skill met on a tie, so among equal levels the winner
			// follows the map's iteration order; with no skills at all a toast is shown instead.
			if (best == null || skill.level > best.level) best = skill;
		}
		if (best == null) {
			showToast(ServiceLocator.getInstance().get(I18nManager.class).getText("tip_fish_no_skill"));
		} else {
			showSkillPanel(best);
		}
	}

	public void showSkillPanel(FishSkill skill) {
		// Unlike the other dialogs, this one gets no host, only the skin.
		if (skillListDialog == null) skillListDialog = new SkillListDialog(skin());
		skillListDialog.showSkills(skill);
		skillListDialog.show(stage());
	}

	public void showAchievements() {
		if (achievementWindow == null) achievementWindow = new AchievementWindow(this, skin());
		achievementWindow.refresh();
		achievementWindow.show(stage());
	}

	public void showQuests() {
		// With no quests a toast is shown and the window is neither built nor shown.
		if (ServiceLocator.getInstance().get(Profile.class).userInfo.quests.size == 0) {
			showToast(ServiceLocator.getInstance().get(I18nManager.class).getText("tip_quest_empty"));
			return;
		}
		if (questWindow == null) questWindow = new QuestWindow(this, skin());
		questWindow.refresh();
		questWindow.show(stage());
	}

	/** Asks to spend price diamonds; the callback hears the answer. */
	public void showPayDialog(String text, int price, DialogCallback callback) {
		if (spendDiamondDialog == null) spendDiamondDialog = new SpendDiamondDialog(skin());
		// The stage and callback go to open on each call, so the kept dialog answers the latest
		// caller.
		spendDiamondDialog.open(text, price, stage(), callback);
	}

	public void showUnlockConfirm(String text, int price, DialogCallback callback) {
		showPayDialog(text, price, callback);
	}

	public void onBackPressed() {
		if (exitDialog == null) exitDialog = new ExitDialog(this, skin());
		exitDialog.show(stage());
	}

	public void showConfirm(String message) {
		// Passes null, so the dialog has no outcome to report.
		showConfirm(message, null);
	}

	/** A message with a confirm button; the close button cancels. */
	public void showConfirm(String message, final DialogCallback callback) {
		// A fresh dialog per call; result runs only when the action button is pressed, so
		// onConfirm fires only for that button.
		BaseDialog dialog = new BaseDialog(skin()) {
			@Override
			protected void result(Object object) {
				if (callback != null) callback.onConfirm();
			}
		};
		Label label = new Label(message, new LabelStyle(ServiceLocator.getInstance().get(GameAssets.class).getChineseFont(), Color.WHITE));
		label.setWrap(true);
		label.setAlignment(Align.center);
		Table content = new Table();
		content.add(label).expand().fill();
		dialog.setContent(content, 50, 40, 20, 40);
		// Without a callback the close button only hides the dialog, as BaseDialog sets it up.
		if (callback != null) {
			dialog.cancelButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					callback.onCancel();
				}
			});
		}
		dialog.setBackdrop(true);
		// Fixed 600 by 300 box whatever the message length; the label wraps inside it.
		dialog.setDialogSize(600, 300);
		dialog.show(stage());
	}

	/** The battle was frozen for this question; it goes on once the question is answered. */
	public void showSpellTip(String message, final DialogCallback callback) {
		showConfirm(message, new DialogCallback() {
			@Override
			public void onConfirm() {
				// Both answers resume the battle scene before the caller's callback runs, so the
				// callback sees a running battle; a null callback only resumes.
				game.getBattleScene().resume();
				if (callback != null) callback.onConfirm();
			}

			@Override
			public void onCancel() {
				game.getBattleScene().resume();
				if (callback != null) callback.onCancel();
			}
		});
	}

	/** Score of the bonus round. */
	public void showResult(ComboCounter counter) {
		// The translated score text and the total are joined by one space, so a total of 42 ends
		// the message with " 42"; with no callback the dialog only closes.
		showConfirm(ServiceLocator.getInstance().get(I18nManager.class).getText("text_score") + " " + counter.total);
	}
}
