/*
 * Runs the settings dialog, shop panel, diamond store and diamond-spending confirms on the running
 * game, clicking their own widgets. It reuses DialogJobsTest's lookup helpers and its after-test
 * cleanup. Billing and store-page calls go to a Services stub installed through
 * GameStarter.loop.setOwner, and a finally block swaps it back to GameStarter.services. Results
 * are read from the Profile, SoundManager, GamePreferences or on-screen text. Where a result
 * arrives over the message bus, the tests run frames in bounded loops until it shows.
 */
package com.privodex.game.fishdefense.ui.panel;

import static com.privodex.game.fishdefense.GameStarter.click;
import static com.privodex.game.fishdefense.ui.panel.DialogJobsTest.find;
import static com.privodex.game.fishdefense.ui.panel.DialogJobsTest.first;
import static com.privodex.game.fishdefense.ui.panel.DialogJobsTest.listening;
import static com.privodex.game.fishdefense.ui.panel.DialogJobsTest.onTank;
import static com.privodex.game.fishdefense.ui.panel.DialogJobsTest.says;
import static com.privodex.game.fishdefense.ui.panel.DialogJobsTest.text;
import static com.privodex.game.fishdefense.ui.panel.DialogJobsTest.tipShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Locale;

import com.privodex.game.fishdefense.GamePreferences;
import com.privodex.game.fishdefense.GameStarter;
import com.privodex.game.fishdefense.PurchaseCallback;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.hud2.ItemCard;
import com.privodex.game.fishdefense.hud2.RewardCell;
import com.privodex.game.fishdefense.model.CategoryLevel;
import com.privodex.game.fishdefense.model.DefenderInfo;
import com.privodex.game.fishdefense.model.ShopItem;
import com.privodex.game.fishdefense.screen.GameScreen;
import com.privodex.game.fishdefense.ui.TopBar;
import com.privodex.game.fishdefense.widget.DefenderCell;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.common.core.widget.EffectButton;
import org.junit.After;
import org.junit.Test;
import com.core.app.service.ServiceLocator;

/**
 * Settings, the shop, the diamond store and paying diamonds, each from the game's own widgets.
 */
public class ShopJobsTest {

	/** The device's game services as GameAndroidService answers them here: billing fails with code 0, unless the test pays. */
	static class Services extends GameStarter.NoServices {
		/**
		 * Counts showLeaderboard calls; the rate test expects one per click of the settings OK
		 * button.
		 */
		int storePages;
		/**
		 * Chooses the purchase outcome. Either callback gets the code 0, which the failure tip
		 * shows.
		 */
		boolean paid;

		public void purchase(String sku, String token, PurchaseCallback callback) {
			if (paid) callback.onPurchaseSucceeded(token, sku, 0);
			else callback.onPurchaseFailed(token, sku, 0);
		}

		public void showLeaderboard() {
			storePages++;
		}
	}

	@After
	public void backToTheTank() throws Exception {
		// Uses the same cleanup as DialogJobsTest: it closes the dialogs and returns to the tank
		// screen.
		new DialogJobsTest().backToTheTank();
	}

	private static Profile profile() {
		return ServiceLocator.getInstance().get(Profile.class);
	}

	@Test
	public void settingsChangeSoundMusicAndFrameRateAndAreKept() throws Exception {
		FishDefenseGame game = onTank();
		SoundManager sound = ServiceLocator.getInstance().get(SoundManager.class);
		game.getUiController().showSettings();
		SettingsDialog dialog = find(game, SettingsDialog.class);
		boolean soundOn = sound.isSoundOn();

		// Slider values are in hundredths, so 40 and 30 are expected back as volumes 0.4 and 0.3.
		dialog.soundSlider.setValue(40);
		dialog.musicSlider.setValue(30);
		// listening finds the actor that carries the toggle's listener, so the click reaches that
		// listener directly.
		click(listening(dialog, SoundToggleListener.class));
		// The battery-saving check is expected to set a frame interval of 50, both in preferences
		// and in the game.
		click(dialog.saveBatteryCheck);

		assertEquals(0.4f, GamePreferences.getSoundVolume(), 1e-6);
		assertEquals(0.3f, sound.getMusicVolume(), 1e-6);
		assertEquals(0.3f, GamePreferences.getMusicVolume(), 1e-6);
		assertEquals(!soundOn, sound.isSoundOn());
		assertEquals(!soundOn, GamePreferences.isSoundEffectOn());
		assertEquals(50, GamePreferences.getInterval());
		assertEquals(50, frameInterval(game));

		// The music toggle sets the music volume to zero and moves the slider to zero with it.
		click(listening(dialog, MusicToggleListener.class));
		assertEquals(0f, sound.getMusicVolume(), 1e-6);
		assertEquals(0f, dialog.musicSlider.getValue(), 1e-6);

		click(listening(dialog, SoundToggleListener.class));
		// With sound toggled back, the smooth check sets the frame interval to 25.
		click(dialog.smoothCheck);
		assertEquals(25, frameInterval(game));
	}

	private static int frameInterval(FishDefenseGame game) throws Exception {
		// The private int field globalVolume is the value compared with the frame interval.
		Field field = FishDefenseGame.class.getDeclaredField("globalVolume");
		field.setAccessible(true);
		return field.getInt(game);
	}

	@Test
	public void rateOpensTheStorePageAndPaysTenDiamondsOnce() throws Exception {
		FishDefenseGame game = onTank();
		Services services = new Services();
		GameStarter.loop.setOwner(services);
		try {
			// Clearing rated lets the first OK click pay out. The second click still opens the
			// store page but must add no more diamonds.
			profile().userInfo.rated = false;
			int diamonds = profile().userInfo.diamonds.get();
			game.getUiController().showSettings();
			SettingsDialog dialog = find(game, SettingsDialog.class);

			click(dialog.okButton);
			// The settings dialog is reopened; the same dialog object is clicked again, so the
			// second click goes through the same button.
			game.getUiController().showSettings();
			click(dialog.okButton);

			assertEquals(2, services.storePages);
			assertEquals(diamonds + 10, profile().userInfo.diamonds.get());
		} finally {
			GameStarter.loop.setOwner(GameStarter.services);
		}
	}

	@Test
	public void shopTabsShowTheirRowsAndTheMagicDialogUpgradesAtItsCost() throws Exception {
		FishDefenseGame game = onTank();
		game.getUiController().showShop();
		ShopPanel shop = find(game, ShopPanel.class);

		// On tab 0, a fish card opens the fish detail dialog for the card's own object.
		shop.selectTab(0);
		GameStarter.frame();
		ItemCard fishCard = first(shop, ItemCard.class);
		click(fishCard);
		assertSame(fishCard.getUserObject(), find(game, FishUpgradeDialog.class).getUserObject());

		// On tab 1, an item card only shows the not-open tip.
		shop.selectTab(1);
		GameStarter.frame();
		click(first(shop, ItemCard.class));
		assertTrue(tipShown(game, text("tip_item_not_open")));

		shop.selectTab(3);
		GameStarter.frame();
		RewardCell pack = first(shop, RewardCell.class);
		// Tab 3's first cell is expected to be a type-4 pack.
		assertEquals(4, ((ShopItem) pack.getUserObject()).type);
		// a tap on the pack's middle, where its icon is, reaches the pack's listener
		Vector2 at = pack.localToStageCoordinates(new Vector2(pack.getWidth() / 2, pack.getHeight() / 2));
		// Stage.hit with touchable set to true returns the deepest touchable actor at that point,
		// so the click lands where a real tap would.
		click(pack.getStage().hit(at.x, at.y, true));

		shop.selectTab(2);
		GameStarter.frame();
		ItemCard magicCard = first(shop, ItemCard.class);
		ShopItem magic = (ShopItem) magicCard.getUserObject();
		// The spell level is looked up by the id of the magic behind the card.
		int type = ((MagicSkillLevel) magic.data).magic.itemId();
		Profile profile = profile();
		// 100 coins and one added unit of item 5001 are expected to be used up exactly: coins end
		// at zero and the item count returns to its earlier value.
		profile.tank.coins.set(100);
		int shells = profile.getItemCount(5001);
		profile.addItem(5001, 1);
		int level = profile.tank.getSpellLevel(type);
		click(magicCard);
		MagicUpgradeDialog dialog = find(game, MagicUpgradeDialog.class);
		assertSame(magic, dialog.getUserObject());
		click(dialog.okButton);

		assertEquals(level + 1, profile.tank.getSpellLevel(type));
		assertEquals(0, profile.tank.coins.get());
		assertEquals(shells, profile.getItemCount(5001));
	}

	@Test
	public void lockedOrUnaffordableMagicIsNotUpgraded() throws Exception {
		FishDefenseGame game = onTank();
		game.getUiController().showShop();
		ShopPanel shop = find(game, ShopPanel.class);
		shop.selectTab(2);
		GameStarter.frame();
		Profile profile = profile();
		// Each magic card is tried with zero coins. A card above the tank's level shows the unlock
		// tip; any other card's OK is clicked anyway. Either way the spell level must not change.
		for (Actor card : new Array<Actor>(first(shop, ItemCard.class).getParent().getChildren())) {
			ShopItem magic = (ShopItem) card.getUserObject();
			int type = ((MagicSkillLevel) magic.data).magic.itemId();
			int level = profile.tank.getSpellLevel(type);
			profile.tank.coins.set(0);
			click(card);
			if (((MagicSkillLevel) magic.data).unlockLevel > profile.tank.getLevel()) {
				assertTrue(tipShown(game, text("tip_magic_unlock_level_wrong")));
			} else {
				click(find(game, MagicUpgradeDialog.class).okButton);
			}
			assertEquals(level, profile.tank.getSpellLevel(type));
		}
	}

	@Test
	public void aDiamondPackGoesThroughBillingAFailureIsToldAndCreditsNothingAndAPaidOneAddsItsDiamonds() throws Exception {
		FishDefenseGame game = onTank();
		Services services = new Services();
		GameStarter.loop.setOwner(services);
		try {
			int diamonds = profile().userInfo.diamonds.get();
			game.getUiController().showDiamondStore();
			DiamondStoreDialog store = find(game, DiamondStoreDialog.class);
			GameStarter.frame();
			click(first(store, RewardCell.class));
			GameStarter.frame();

			// The failure tip is formatted with "0", the code the stub passes to onPurchaseFailed.
			String failed = ServiceLocator.getInstance().get(I18nManager.class).getFormatted("tip_billing_failure", "0");
			assertTrue(tipShown(game, failed));
			assertEquals(diamonds, profile().userInfo.diamonds.get());

			services.paid = true;
			// The first cell is looked up again and clicked with the stub now set to pay.
			RewardCell pack = first(store, RewardCell.class);
			click(pack);
			// The paid pack goes out on the bus, one message a frame, and others may be waiting ahead of it.
			for (int i = 0; i < 30 && profile().userInfo.diamonds.get() == diamonds; i++) {
				GameStarter.frame();
			}
			assertEquals(diamonds + ((ShopItem) pack.getUserObject()).amount, profile().userInfo.diamonds.get());
		} finally {
			GameStarter.loop.setOwner(GameStarter.services);
		}
	}

	@Test
	public void aCoinPackShowsItsDiamondPriceAndBuysItsCoinsWithThemAndAShortageOpensTheDiamondStore() throws Exception {
		FishDefenseGame game = onTank();
		game.getUiController().showShop();
		ShopPanel shop = find(game, ShopPanel.class);
		shop.selectTab(3);
		GameStarter.frame();
		RewardCell pack = first(shop, RewardCell.class);
		ShopItem coins = (ShopItem) pack.getUserObject();
		// The pack is expected to show its diamond price as " x " followed by the price.
		assertTrue(says(pack, " x " + coins.price));
		Profile profile = profile();
		profile.tank.coins.set(0);

		// Messages on the bus go out one a frame, and others may be waiting ahead of the pack's.
		profile.userInfo.diamonds.set(coins.price - 1);
		click(pack);
		for (int i = 0; i < 30 && first(game.getScreenManager().b().getRoot(), DiamondStoreDialog.class) == null; i++) {
			GameStarter.frame();
		}
		find(game, DiamondStoreDialog.class);

		// Two diamonds over the price leaves exactly 2 after a purchase, which the asserts and the
		// top bar check.
		profile.userInfo.diamonds.set(coins.price + 2);
		click(pack);
		for (int i = 0; i < 30 && profile.tank.coins.get() == 0; i++) {
			GameStarter.frame();
		}
		assertEquals(coins.amount, profile.tank.coins.get());
		assertEquals(2, profile.userInfo.diamonds.get());
		GameStarter.frame();
		TopBar bar = first(game.getScreenManager().b().getRoot(), TopBar.class);
		// The coin amount is matched with US grouping, so 12000 coins would show as "12,000".
		assertTrue(says(bar, String.format(Locale.US, "%,d", coins.amount)) && says(bar, "2"));
	}

	@Test
	public void diamondsSkipTheMissionCountdownAfterTheConfirm() throws Exception {
		FishDefenseGame game = onTank();
		Profile profile = profile();
		// 120 seconds left and 5 diamonds. The skip is expected to cost 2, leaving 3, and to clear
		// the countdown. The first visible EffectButton under the root is what opens the confirm.
		profile.userInfo.missionCountdown = 120;
		profile.userInfo.diamonds.set(5);
		click(first(game.getScreenManager().b().getRoot(), EffectButton.class));
		click(find(game, SpendDiamondDialog.class).okButton);
		assertEquals(3, profile.userInfo.diamonds.get());
		assertEquals(0, profile.userInfo.missionCountdown);
		// Frames run until the GameScreen check passes, up to 120 frames.
		for (int i = 0; i < 120 && !(game.getScreenManager().b() instanceof GameScreen); i++) {
			GameStarter.frame();
		}
		assertTrue(game.getScreenManager().b() instanceof GameScreen);
	}

	@Test
	public void tooFewDiamondsKeepTheCountdownAndOpenTheDiamondStore() throws Exception {
		FishDefenseGame game = onTank();
		Profile profile = profile();
		profile.userInfo.missionCountdown = 120;
		profile.userInfo.diamonds.set(1);
		click(first(game.getScreenManager().b().getRoot(), EffectButton.class));
		click(find(game, SpendDiamondDialog.class).okButton);

		// With 1 diamond the confirm spends nothing, and the countdown stays at 120.
		assertEquals(1, profile.userInfo.diamonds.get());
		assertEquals(120, profile.userInfo.missionCountdown);
		find(game, DiamondStoreDialog.class);
		// Clears the countdown so later tests do not start with it.
		profile.userInfo.missionCountdown = 0;
	}

	@Test
	public void diamondsUnlockTheNextDefenderAfterTheConfirmAndAShortageSpendsNothing() throws Exception {
		FishDefenseGame game = onTank();
		Profile profile = profile();
		// Frames run after the two requests until the GameScreen check passes, up to 120 frames.
		game.getScreenManager().a(1007, null);
		game.getScreenManager().a(1009, Integer.valueOf(1));
		for (int i = 0; i < 120 && !(game.getScreenManager().b() instanceof GameScreen); i++) {
			GameStarter.frame();
		}
		// the last defender is locked again for this test, so the one before it (or itself) is next
		Array<Actor> cells = new Array<Actor>(first(game.getScreenManager().b().getRoot(), DefenderCell.class).getParent().getChildren());
		// The last cell's category is removed from fishInfos. kept may be null if it had no entry,
		// and the restore at the end checks for that.
		int last = ((DefenderInfo) cells.peek().getUserObject()).category;
		CategoryLevel kept = profile.fishInfos.remove(last);
		// The request is sent again. Each frame then scans the cells array taken earlier, keeping
		// the last cell that is both locked and unlockable.
		game.getScreenManager().a(1009, Integer.valueOf(1));
		DefenderCell next = null;
		for (int i = 0; i < 60 && next == null; i++) {
			GameStarter.frame();
			for (Actor cell : cells) {
				if (((DefenderCell) cell).isLocked() && ((DefenderCell) cell).isUnlockable()) next = (DefenderCell) cell;
			}
		}
		Actor unlockButton = null;
		// The unlock button is taken to be the cell's last Table child.
		for (Actor child : next.getChildren()) {
			if (child instanceof Table) unlockButton = child;
		}
		int category = ((DefenderInfo) next.getUserObject()).category;

		// One diamond short: after the confirm the cell stays locked, no diamonds are spent and
		// the diamond store opens.
		profile.userInfo.diamonds.set(next.getUnlockCost() - 1);
		click(unlockButton);
		click(find(game, SpendDiamondDialog.class).okButton);
		assertTrue(next.isLocked());
		assertEquals(next.getUnlockCost() - 1, profile.userInfo.diamonds.get());
		find(game, DiamondStoreDialog.class);

		// Exactly the unlock cost: the cell unlocks and the balance reaches zero.
		profile.userInfo.diamonds.set(next.getUnlockCost());
		click(unlockButton);
		click(find(game, SpendDiamondDialog.class).okButton);
		assertFalse(next.isLocked());
		assertEquals(0, profile.userInfo.diamonds.get());
		// Removes the category unlocked here and puts back the entry removed for the last cell.
		profile.fishInfos.remove(category);
		if (kept != null) profile.fishInfos.put(last, kept);
	}
}
