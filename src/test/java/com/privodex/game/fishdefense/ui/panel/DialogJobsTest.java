/*
 * Drives the running game through its UiController, clicks the dialogs' own buttons and then
 * checks the Profile fetched from the ServiceLocator. Every test starts with onTank, which starts
 * the game, sends a request to the screen manager and runs frames until a PlayScreen check passes.
 * The static helpers find, first, listening, says and tipShown walk the actor tree to reach
 * widgets and message text, and ShopJobsTest reuses them. Where a job finishes on a later frame,
 * the test calls GameStarter.frame in a bounded loop. The Profile lives on between tests, so
 * several tests put back what they change, and backToTheTank closes leftover dialogs after each
 * one.
 */
package com.privodex.game.fishdefense.ui.panel;

import static com.privodex.game.fishdefense.GameStarter.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.privodex.game.fishdefense.GameStarter;
import com.privodex.game.fishdefense.effect.RandomEvents;
import com.privodex.game.fishdefense.factory.FishConfigs;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.hud.GameHud;
import com.privodex.game.fishdefense.hud.MessageStack;
import com.privodex.game.fishdefense.hud.TutorialDialog;
import com.privodex.game.fishdefense.hud2.AchievementPanel;
import com.privodex.game.fishdefense.model.AchievementDef;
import com.privodex.game.fishdefense.model.EduFishLevel;
import com.privodex.game.fishdefense.model.FishSkill;
import com.privodex.game.fishdefense.model.ItemStock;
import com.privodex.game.fishdefense.model.Quest;
import com.privodex.game.fishdefense.model.QuestDef;
import com.privodex.game.fishdefense.model.SavedFish;
import com.privodex.game.fishdefense.model.ShopItem;
import com.privodex.game.fishdefense.screen.PlayScreen;
import com.privodex.game.fishdefense.ui.UiController;
import com.privodex.game.fishdefense.ui.base.BaseDialog;
import org.junit.After;
import org.junit.Test;
import com.core.app.service.ServiceLocator;

/**
 * Dialogs opened through the game's UiController on the tank screen (inventory, fish detail,
 * selling, tank capacity, skills, achievements, quests): each shows what it was opened for, and
 * its button does the job through the game.
 */
public class DialogJobsTest {

	@Test
	public void fishDetailShowsTheFishAndItsButtonUpgradesItThroughTheEngine() throws Exception {
		FishDefenseGame game = onTank();
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		SavedFish fish = profile.tank.fishList.get(0);
		// The level entry for the fish's category and current level gives the costs of the next
		// upgrade. The test meets each cost exactly, so coins must fall to zero once the upgrade
		// is paid.
		EduFishLevel next = ServiceLocator.getInstance().get(FishConfigs.class).findEduFish(fish.category, fish.level.get());
		fish.exp.set(next.expCost);
		profile.tank.coins.set(next.coinCost);
		// The five requirement slots map onto item ids counted up from 5001, so needs[2] is added
		// as item 5003. Slots with a zero quantity add nothing.
		int[] needs = {next.quantity1, next.quantity2, next.quantity3, next.quantity4, next.quantity5};
		for (int i = 0; i < needs.length; i++) {
			if (needs[i] > 0) profile.addItem(5001 + i, needs[i]);
		}
		int level = fish.level.get();

		game.getUiController().showFishDetail(fish);
		FishUpgradeDialog dialog = find(game, FishUpgradeDialog.class);
		assertSame(fish, dialog.getUserObject());
		click(dialog.okButton);
		// The upgrade lands on a later frame, so frames run until the level changes or 60 frames
		// pass. The assert below fails if the level never moves.
		for (int i = 0; i < 60 && fish.level.get() == level; i++) {
			GameStarter.frame();
		}

		assertEquals(level + 1, fish.level.get());
		// Zero coins left shows the upgrade charged exactly coinCost, no more and no less.
		assertEquals(0, profile.tank.coins.get());
	}

	@Test
	public void sellingWithTheSliderTakesTheStockAndPaysCoins() throws Exception {
		FishDefenseGame game = onTank();
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		// Adding ten units guarantees at least the 4 the slider sells, whatever the profile held
		// before.
		profile.addItem(5001, 10);
		ItemStock stock = profile.userItems.get(5001);
		int have = stock.quantity.get();
		int coins = profile.tank.coins.get();

		game.getUiController().showItemDetail(stock);
		SellItemDialog dialog = find(game, SellItemDialog.class);
		// The slider's value is set directly in place of a drag, and OK sells that many units.
		dialog.quantitySlider.setValue(4);
		click(dialog.okButton);

		assertEquals(have - 4, stock.quantity.get());
		// Payment is quantity times sellPrice; for example, 4 items at a sellPrice of 5 would add
		// 20 coins.
		assertEquals(coins + 4 * profile.itemData.getItem(5001).sellPrice, profile.tank.coins.get());
	}

	@Test
	public void questWindowShowsTheQuestAndClaimingPaysItsRewards() throws Exception {
		FishDefenseGame game = onTank();
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		// Clearing the quests makes the one assigned below the only quest, so it becomes the first
		// and only row in the grid.
		profile.userInfo.quests.clear();
		QuestDef def = profile.questData.pickQuest();
		profile.userInfo.tryAssignQuest(def, 2);
		Quest quest = profile.userInfo.quests.first();
		// Progress at its target lets tryComplete mark the quest done, so the row's button pays
		// out instead of starting it.
		quest.progress.set(quest.targetCount);
		quest.tryComplete();
		int coins = profile.tank.coins.get();
		int diamonds = profile.userInfo.diamonds.get();
		// The expectation adds type-1 rewards to coins and type-2 rewards to diamonds, each at
		// twice its amount; other types are not counted. For example, types {1, 2} with amounts
		// {50, 3} expect 100 more coins and 6 more diamonds.
		for (int i = 0; i < def.rewardTypes.length; i++) {
			if (def.rewardTypes[i] == 1) coins += def.rewardAmounts[i] * 2;
			if (def.rewardTypes[i] == 2) diamonds += def.rewardAmounts[i] * 2;
		}

		game.getUiController().showQuests();
		QuestWindow window = find(game, QuestWindow.class);
		QuestRow row = (QuestRow) window.questGrid.getChildren().first();
		assertSame(quest, row.getUserObject());
		click(row.acceptButton);

		// contains with identity set to true checks that this very Quest object was removed on
		// claim.
		assertFalse(profile.userInfo.quests.contains(quest, true));
		assertEquals(coins, profile.tank.coins.get());
		assertEquals(diamonds, profile.userInfo.diamonds.get());
	}

	@Test
	public void inventoryTabsListTankStoreAndItemsAndAFishMovesBetweenThem() throws Exception {
		FishDefenseGame game = onTank();
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		SavedFish fish = profile.tank.fishList.get(0);
		int inTank = profile.tank.countCompletedFish();

		game.getUiController().showThingList();
		InventoryDialog inventory = find(game, InventoryDialog.class);
		// Tab 0 is the tank grid. Tapping the fish's cell opens its detail dialog for the same
		// SavedFish.
		inventory.tabs.selectTab(0);
		click(widgetOf(inventory.tankGrid, fish));
		FishUpgradeDialog detail = find(game, FishUpgradeDialog.class);
		assertSame(fish, detail.getUserObject());
		// Moving out of the tank deactivates the fish, drops the completed count by one and
		// removes its cell from the tank grid. widgetOf then returns null.
		click(detail.moveButton);
		assertFalse(fish.isActive());
		assertEquals(inTank - 1, profile.tank.countCompletedFish());
		assertNull(widgetOf(inventory.tankGrid, fish));

		// Tab 1 is the storehouse grid, where the same fish now has a cell; moving it back
		// reactivates it.
		inventory.tabs.selectTab(1);
		click(widgetOf(inventory.storeGrid, fish));
		click(find(game, FishUpgradeDialog.class).moveButton);
		assertTrue(fish.isActive());

		inventory.tabs.selectTab(2);
		// The items tab shows one cell per entry in userItems.
		assertEquals(profile.userItems.size, inventory.itemGrid.getItemCount());
	}

	@Test
	public void aFullTankTakesNoFishFromTheStorehouse() throws Exception {
		FishDefenseGame game = onTank();
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		SavedFish fish = profile.tank.fishList.get(0);
		int base = profile.tank.baseCapacity.get();
		// With this fish out of the tank, baseCapacity is set so that base plus extendCapacity
		// equals the number of fish still counted. For example, 6 fish counted and 2 extended
		// gives a base of 4, so the tank is exactly full.
		fish.deactivate();
		profile.tank.baseCapacity.set(profile.tank.countCompletedFish() - profile.tank.extendCapacity.get());
		try {
			game.getUiController().showFishDetail(fish);
			// The move is refused: the fish stays inactive and the capacity upgrade dialog opens
			// instead. find fails the test if that dialog is absent.
			click(find(game, FishUpgradeDialog.class).moveButton);
			assertFalse(fish.isActive());
			find(game, CapacityUpgradeDialog.class);
		} finally {
			// Restores the fish and the capacity even when an assert fails, since later tests
			// share this profile.
			fish.activate();
			profile.tank.baseCapacity.set(base);
		}
	}

	/**
	 * Matches cells by identity of their user object. It returns null when the grid has no cell
	 * for the fish, which the assertNull above relies on.
	 */
	private static Actor widgetOf(com.framework.core.ui.Grid grid, SavedFish fish) {
		for (Actor item : grid.getItems()) {
			if (item.getUserObject() == fish) return item;
		}
		return null;
	}

	@Test
	public void diamondsExtendTheTankByOneAndAShortageOpensTheDiamondStore() throws Exception {
		FishDefenseGame game = onTank();
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		int extended = profile.tank.extendCapacity.get();
		int capacity = profile.tank.getCapacity();
		// Holding exactly the upgrade price means a paid extension leaves zero diamonds.
		profile.userInfo.diamonds.set(profile.tank.getUpgradePrice());

		game.getUiController().showTankPanel();
		click(find(game, CapacityUpgradeDialog.class).actionButton);
		assertEquals(capacity + 1, profile.tank.getCapacity());
		assertEquals(0, profile.userInfo.diamonds.get());
		assertTrue(tipShown(game, text("tip_extend_tank_capacity")));

		// One diamond short: capacity stays at the once-extended value and the diamond store
		// dialog opens.
		profile.userInfo.diamonds.set(profile.tank.getUpgradePrice() - 1);
		game.getUiController().showTankPanel();
		click(find(game, CapacityUpgradeDialog.class).actionButton);
		assertEquals(capacity + 1, profile.tank.getCapacity());
		find(game, DiamondStoreDialog.class);
		// Puts back the extension bought above.
		profile.tank.extendCapacity.set(extended);
	}

	@Test
	public void theSkillListShowsTheBestFishSkillsAndNoSkillSaysSo() throws Exception {
		FishDefenseGame game = onTank();
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		// A copy of the skill map is kept so the finally block can restore it after the map is
		// cleared for the no-skill tip.
		IntMap<FishSkill> kept = new IntMap<FishSkill>(profile.tank.skills);
		profile.tank.skills.clear();
		try {
			game.getUiController().showSkillPanel();
			assertTrue(tipShown(game, text("tip_fish_no_skill")));

			// in the tank the fish gain their kind's skill experience each second
			for (int i = 0; i < 120 && profile.tank.skills.size == 0; i++) GameStarter.frame();
			// The entry under key 100 must exist by now or this line throws. Level 1 unlocks the
			// first item of its list, while the second item stays locked.
			profile.tank.skills.get(100).level = 1;
			game.getUiController().showSkillPanel();
			SkillListDialog dialog = find(game, SkillListDialog.class);
			SkillItem learned = first(dialog, SkillItem.class);
			// The list holds one SkillItem per skill defined for key 100.
			assertEquals(profile.fishSkillData.getSkills(100).size, learned.getParent().getChildren().size);
			assertFalse(learned.lockImage.isVisible());
			assertTrue(((SkillItem) learned.getParent().getChildren().get(1)).lockImage.isVisible());
		} finally {
			profile.tank.skills.clear();
			profile.tank.skills.putAll(kept);
		}
	}

	@Test
	public void anAchievementCountsUpFromPlayAndItsRewardIsClaimedOnce() throws Exception {
		FishDefenseGame game = onTank();
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		IntMap<FishSkill> kept = new IntMap<FishSkill>(profile.tank.skills);
		profile.tank.skills.clear();
		// Removing milestone 14 restarts it. Exp equal to the level-1 skill exp then counts it up
		// to exactly 1.
		profile.tank.milestones.remove(14);
		try {
			SavedFish fish = profile.tank.fishes.first();
			profile.tank.addFishExp(fish.id, profile.fishSkillData.get(fish.category, 1).exp);
			assertEquals(1, profile.tank.milestones.get(14).value.get());

			int diamonds = profile.userInfo.diamonds.get();
			game.getUiController().showAchievements();
			AchievementPanel panel = null;
			// The sibling list is copied before the loop. The panel whose AchievementDef id is 14
			// is kept; if several match, the last one wins.
			for (Actor actor : new Array<Actor>(first(find(game, AchievementWindow.class), AchievementPanel.class).getParent().getChildren())) {
				if (((AchievementDef) actor.getUserObject()).id == 14) panel = (AchievementPanel) actor;
			}
			TextButton claim = first(panel, TextButton.class);
			// The second click must pay nothing more: diamonds rise by a single reward and the
			// milestone step stays at 1.
			click(claim);
			click(claim);

			assertEquals(diamonds + ((AchievementDef) panel.getUserObject()).rewards[0], profile.userInfo.diamonds.get());
			assertEquals(1, profile.tank.milestones.get(14).step);
		} finally {
			profile.tank.skills.clear();
			profile.tank.skills.putAll(kept);
		}
	}

	@Test
	public void aQuestOfferedInTheTankIsTakenOnConfirmAndNoQuestsSaysSo() throws Exception {
		FishDefenseGame game = onTank();
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		profile.userInfo.quests.clear();
		game.getUiController().showQuests();
		assertTrue(tipShown(game, text("tip_quest_empty")));

		// a seed whose first draw is the quest offer (outcome 5: weights 90 to 115 of 152)
		long seed = 0;
		// Seeds are tried upward from 0 until a fresh RandomXS128's first float, scaled by 152,
		// lands in [90, 115). For example, a first float of 0.65 gives 98.8 and stops the search.
		while (true) {
			float roll = new RandomXS128(seed).nextFloat() * 152;
			if (roll >= 90 && roll < 115) break;
			seed++;
		}
		// MathUtils.random is the shared RandomXS128, so seeding it makes the next draw inside
		// runRandomEvent the same first float found above.
		MathUtils.random.setSeed(seed);
		RandomEvents.runRandomEvent(GameStarter.loop.getWorld(), 100, 100);
		BaseDialog offer = null;
		// The offer dialog appears over later frames. Each frame scans the actors for a BaseDialog
		// that holds a label with the offer tip.
		for (int i = 0; i < 60 && offer == null; i++) {
			GameStarter.frame();
			for (Actor actor : game.getScreenManager().b().getActors()) {
				if (actor instanceof BaseDialog && says(actor, text("tip_receive_quest"))) offer = (BaseDialog) actor;
			}
		}
		click(offer.okButton);
		GameStarter.frame();

		assertEquals(1, profile.userInfo.quests.size);
		Quest quest = profile.userInfo.quests.first();
		I18nManager i18n = ServiceLocator.getInstance().get(I18nManager.class);
		// The gain tip is formatted with the quest's translated title, so the expected text is
		// built the same way.
		assertTrue(tipShown(game, i18n.getFormatted("tip_gain_quest", i18n.getText(profile.questData.getQuestDef(quest.questId).titleKey))));
	}

	@Test
	public void theCloseArrowOfEachDialogTakesTheTapAndClosesIt() throws Exception {
		FishDefenseGame game = onTank();
		final UiController ui = game.getUiController();
		final Profile profile = ServiceLocator.getInstance().get(Profile.class);
		// One item, some skill exp and a quest give the item, skill and quest dialogs something to
		// show.
		profile.addItem(5001, 1);
		profile.tank.addFishExp(profile.tank.fishList.get(0).id, 1);
		profile.userInfo.tryAssignQuest(profile.questData.pickQuest(), 2);
		ShopItem magic = null;
		// Picks the last store item of type 5 the map's iteration reaches; MagicUpgradeDialog
		// below is shown for it.
		for (ShopItem item : profile.storeData.items.values()) {
			if (item.type == 5) magic = item;
		}
		final ShopItem product = magic;
		Runnable[] opens = {
				() -> ui.showSkillPanel(profile.tank.skills.values().next()), ui::showAchievements, ui::showQuests,
				ui::showShop, ui::showThingList, () -> ui.showItemDetail(profile.userItems.get(5001)), ui::showSettings,
				() -> ui.showDialog(new MagicUpgradeDialog(ui, ServiceLocator.getInstance().get(GameAssets.class).getSkin()), product, null),
				() -> ui.showFishDetail(profile.tank.fishList.get(0)), ui::showDiamondStore};
		for (Runnable open : opens) {
			open.run();
			GameStarter.frame();
			BaseDialog dialog = null;
			// The last BaseDialog among the stage's actors is taken to be the one just opened.
			for (Actor actor : game.getScreenManager().b().getActors()) {
				if (actor instanceof BaseDialog) dialog = (BaseDialog) actor;
			}
			assertTrue(dialog.cancelButton.isVisible());
			// tap goes through the stage's hit test, so an actor lying over the arrow would take
			// the touch instead.
			tap(dialog.cancelButton);
			// Closing can take frames, so frames run until the dialog leaves its stage or 60
			// frames pass.
			for (int i = 0; i < 60 && dialog.getStage() != null; i++) GameStarter.frame();
			assertNull(dialog.getClass().getSimpleName() + " closes", dialog.getStage());
		}
	}

	@Test
	public void theTopButtonsAnswerWhileATipShows() throws Exception {
		FishDefenseGame game = onTank();
		// achievementButton is private to GameHud, so reflection reads it from the HUD found on
		// the root.
		java.lang.reflect.Field field = GameHud.class.getDeclaredField("achievementButton");
		field.setAccessible(true);
		Button cup = (Button) field.get(first(game.getScreenManager().b().getRoot(), GameHud.class));
		TutorialDialog tutorial = first(game.getScreenManager().b().getRoot(), TutorialDialog.class);
		// Any tutorial is removed so that only the toast is up while the cup is tapped.
		if (tutorial != null) tutorial.remove();
		game.getUiController().showToast(text("tip_quest_empty"));
		tap(cup);
		find(game, AchievementWindow.class);
	}

	/** A finger down and up on the middle of the actor, through the stage's hit test. */
	static void tap(Actor actor) {
		Stage stage = actor.getStage();
		// The centre in local coordinates is turned into stage and then screen coordinates,
		// because Stage.touchDown and touchUp take screen coordinates.
		Vector2 at = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		stage.touchDown((int) at.x, (int) at.y, 0, 0);
		stage.touchUp((int) at.x, (int) at.y, 0, 0);
	}

	/** Closes the dialogs a test left open and goes back to the tank screen. */
	@After
	public void backToTheTank() throws Exception {
		// Dialogs are closed before and after onTank, so the first pass clears the screen the test
		// ended on and the second clears the tank screen.
		closeDialogs();
		onTank();
		closeDialogs();
	}

	static void closeDialogs() {
		// hide(null) removes the dialog at once, so iteration runs over a copy of the actor list.
		for (Actor actor : new Array<Actor>(GameStarter.game.getScreenManager().b().getActors())) {
			if (actor instanceof Dialog) ((Dialog) actor).hide(null);
		}
	}

	/** The tank screen, where the HUD and its dialogs start. */
	static FishDefenseGame onTank() throws Exception {
		FishDefenseGame game = GameStarter.start();
		// After the request, frames run for up to 120 frames until the PlayScreen check passes;
		// the assert reports failure if it never does.
		game.getScreenManager().a(1021, null);
		for (int i = 0; i < 120 && !(game.getScreenManager().b() instanceof PlayScreen); i++) {
			GameStarter.frame();
		}
		assertTrue(game.getScreenManager().b() instanceof PlayScreen);
		return game;
	}

	/** The topmost actor of the type on the current screen. */
	static <T extends Actor> T find(FishDefenseGame game, Class<T> type) {
		T found = null;
		// Every top-level actor is searched and later matches replace earlier ones, so the match
		// under the last-drawn actor wins.
		for (Actor actor : game.getScreenManager().b().getActors()) {
			T match = first(actor, type);
			if (match != null) found = match;
		}
		assertNotNull(type.getSimpleName() + " is shown", found);
		return found;
	}

	/** The first visible actor of the type under root, depth first. */
	static <T extends Actor> T first(Actor root, Class<T> type) {
		// A hidden actor of the right type is not returned, but its children are still searched.
		if (type.isInstance(root) && root.isVisible()) return type.cast(root);
		if (root instanceof Group) {
			for (Actor child : ((Group) root).getChildren()) {
				T found = first(child, type);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The first actor under root that has a listener of the type. */
	static Actor listening(Actor root, Class<?> listener) {
		// The root's own listeners are checked before its children, so the search is depth first
		// in preorder.
		for (Object l : root.getListeners()) {
			if (listener.isInstance(l)) return root;
		}
		if (root instanceof Group) {
			for (Actor child : ((Group) root).getChildren()) {
				Actor found = listening(child, listener);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Whether a label under root shows the text. */
	static boolean says(Actor root, String text) {
		// The whole label text must equal the given text; a substring does not count.
		if (root instanceof Label && text.equals(((Label) root).getText().toString())) return true;
		if (root instanceof Group) {
			for (Actor child : ((Group) root).getChildren()) {
				if (says(child, text)) return true;
			}
		}
		return false;
	}

	/** Whether the message bar on the current screen shows the text. */
	static boolean tipShown(FishDefenseGame game, String text) {
		MessageStack stack = first(game.getScreenManager().b().getRoot(), MessageStack.class);
		// Returns false when no message stack is under the root.
		return stack != null && says(stack, text);
	}

	static String text(String key) {
		return ServiceLocator.getInstance().get(I18nManager.class).getText(key);
	}

}
