/*
 * Drives mission flows end to end in a running game: the map and prepare screen, a battle, and its
 * result screen. Every test reaches its state through openMission or startBattle, which start the
 * game and fill the static fields that the tests and helpers read. Input arrives as widget clicks,
 * as raw touches on an input multiplexer, or as numbered messages passed to director.a. The game
 * then advances frame by frame through until or frames, and until fails the test if its condition
 * never holds within 1500 frames. Several tests put back the profile values they change, such as
 * the helper flag or an added fish, so later tests find the same starting state.
 */
package com.privodex.game.fishdefense.hud;

import static com.privodex.game.fishdefense.GameStarter.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.core.app.service.ServiceLocator;
import com.c.a.b.b_2;
import com.ecs.Entity;
import com.privodex.game.fishdefense.GamePreferences;
import com.privodex.game.fishdefense.GameStarter;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.message.ColoredText;
import com.privodex.game.fishdefense.model.BattleResult;
import com.privodex.game.fishdefense.model.DefenderInfo;
import com.privodex.game.fishdefense.model.MissionResult;
import com.privodex.game.fishdefense.model.FishSkillEffect;
import com.privodex.game.fishdefense.model.SavedFish;
import com.privodex.game.fishdefense.model.SkillEffectCalculator;
import com.privodex.game.fishdefense.model.TowerInfo;
import com.privodex.game.fishdefense.platform.Platform;
import com.privodex.game.fishdefense.screen.FeverScreen;
import com.privodex.game.fishdefense.screen.GameScreen;
import com.privodex.game.fishdefense.screen.PlayScreen;
import com.privodex.game.fishdefense.ui.panel.SpendDiamondDialog;
import com.privodex.game.fishdefense.widget.DefenderCell;
import java.io.File;
import java.util.function.BooleanSupplier;
import org.junit.Test;

/**
 * Missions from the tank: the map and the prepare screen, the battle, and its result, each driven
 * through the messages and widgets the player uses.
 */
public class MissionJobsTest {
	/**
	 * Static so the static helpers can reach them; openMission reassigns all four, so each test
	 * that goes through it works on the current game's objects.
	 */
	private static FishDefenseGame game;
	private static b_2 director;
	private static Profile profile;
	/**
	 * Battle state from the service locator (level, defenders, coins, stars, kills, timers), read
	 * while a battle runs and after it ends.
	 */
	private static BattleResult result;

	/**
	 * Selecting one defender raises the count label to 1 of the mission's slots, and the helper
	 * toggle flips the saved flag and the button together; the started battle then carries the
	 * mission's level and the selected cell's defender as its first.
	 */
	@Test
	public void theMapOpensTheMissionWhoseChosenDefendersStartTheBattle() throws Exception {
		PrepareScreen prepare = openMission();
		// openMission leaves the map's main menu hidden while the prepare screen is up over the
		// map screen.
		GameScreen map = (GameScreen) director.b();
		assertFalse(map.getMainMenu().isVisible());
		DefenderCell cell = (DefenderCell) prepare.defenderGrid.getItem(0);
		// The cell's first child is its pick area; its second child, used in the next test, opens
		// the diamond dialog.
		click(cell.getChildren().first());
		assertTrue(cell.isSelected());
		// peek takes the last child of countLabel, the one holding the text; with 3 slots the
		// expected text is 1/3.
		assertEquals("1/" + prepare.mission.defenderSlot, ((Label) prepare.countLabel.getChildren().peek()).getText().toString());
		// Remembered so the flag can be restored at the end, whichever way it started.
		boolean helper = profile.userInfo.usePetMermaid;
		click(prepare.merylButton);
		assertEquals(!helper, profile.userInfo.usePetMermaid);
		assertEquals(!helper, prepare.merylButton.isActivated());

		click(prepare.startButton);
		until(() -> director.b() instanceof FeverScreen);
		assertEquals(prepare.mission.level, result.levelId);
		// assertSame: the battle must hold the very DefenderInfo object the cell carries.
		assertSame(cell.getUserObject(), result.defenders.first());
		leaveBattle();
		// Restored after leaving so later tests start with the helper setting they found.
		profile.userInfo.usePetMermaid = helper;
	}

	/**
	 * Each guard leaves state unchanged: an empty selection, a locked cell, a mission with zero
	 * slots and a cancelled diamond purchase; the back button then brings back the map's main
	 * menu.
	 */
	@Test
	public void thePrepareScreenKeepsToItsRulesAndGoesBackToTheMap() throws Exception {
		PrepareScreen prepare = openMission();
		DefenderCell open = (DefenderCell) prepare.defenderGrid.getItem(0);
		DefenderCell locked = (DefenderCell) prepare.defenderGrid.getItem(1);
		// Nothing chosen: the start button is off and starts nothing.
		click(prepare.startButton);
		// One frame gives any screen change the chance to happen before the map is checked to
		// still be current.
		GameStarter.frame();
		assertTrue(director.b() instanceof GameScreen);
		// A locked defender is only shown; a mission without a free slot takes none.
		click(locked.getChildren().first());
		assertFalse(locked.isSelected());
		int slots = prepare.mission.defenderSlot;
		// Zero slots makes even the open cell refuse the pick; the old value is put back right
		// after the click so the shared mission stays the same for later tests.
		prepare.mission.defenderSlot = 0;
		click(open.getChildren().first());
		prepare.mission.defenderSlot = slots;
		assertFalse(open.isSelected());
		// The first locked defender asks for its diamonds; cancelled, nothing is spent.
		int diamonds = profile.userInfo.diamonds.get();
		click(locked.getChildren().get(1));
		// find returns only visible actors, so a non-null result means the tap opened the dialog.
		SpendDiamondDialog pay = find(director.b(), SpendDiamondDialog.class);
		assertNotNull(pay);
		click(pay.cancelButton);
		assertEquals(diamonds, profile.userInfo.diamonds.get());
		assertTrue(locked.isLocked());

		click(prepare.backButton);
		GameScreen map = (GameScreen) director.b();
		// Both conditions are waited on together, so a half-finished switch does not pass.
		until(() -> map.getMainMenu().isVisible() && !prepare.isVisible());
		// Returns to the tank so the next test starts from PlayScreen.
		director.a(1021, null);
		until(() -> director.b() instanceof PlayScreen);
	}

	/**
	 * Spends coins in order and checks each price: the first star costs 50, the first placement 50
	 * and the upgrade 100, after which the star button reads 100 and neither a second star nor a
	 * second upgrade goes through.
	 */
	@Test
	public void aBattleSellsStarsDefendersAndUpgradesWhileItsWavesComeIn() throws Exception {
		BattleLayer layer = startBattle();
		// Each assert below uses coins -= cost, so it compares against the running balance and
		// updates it for the next check.
		int coins = result.coins.get();
		int placed = ComponentMappers.defenders.b();
		DefenderInfo defender = result.defenders.first();
		// No star yet: a defender can't be placed.
		place(layer);
		// Ten frames give the refused drop time to act; an unchanged value shows it did nothing.
		frames(10);
		assertEquals(placed, ComponentMappers.defenders.b());

		click(layer.starButton);
		until(() -> result.stars.get() == 1);
		// With C coins before, the star leaves C - 50, and coins becomes C - 50 for the next
		// check.
		assertEquals(coins -= 50, result.coins.get());
		assertEquals("100", layer.starButton.costLabel.getText().toString());
		place(layer);
		until(() -> ComponentMappers.defenders.b() == placed + 1);
		assertEquals(coins -= 50, result.coins.get());
		// upgrade(defender) carries its category and current level 0; afterwards level must read 1
		// and 100 more coins be gone.
		director.a(2005, upgrade(defender));
		until(() -> defender.level == 1);
		assertEquals(coins -= 100, result.coins.get());
		// Too few coins for the next star, and the defender's top level: nothing more is sold.
		click(layer.starButton);
		// upgrade now sends level 1, the top level; the asserts after ten frames cover both
		// refused purchases.
		director.a(2005, upgrade(defender));
		frames(10);
		assertEquals(1, result.stars.get());
		assertEquals(1, defender.level);

		// The side panel folds away and back; the speed toggle doubles the game's steps.
		boolean opened = GamePreferences.isMissionWidgetOpened();
		click(layer.panelButton);
		assertEquals(!opened, GamePreferences.isMissionWidgetOpened());
		// Visibility is checked only after the fold animation has stopped.
		until(() -> !layer.sidePanel.isAnimating());
		assertEquals(!opened, layer.sidePanel.isVisible());
		// The second click returns the panel and the preference to how they were.
		click(layer.panelButton);
		click(layer.speedButton);
		GameStarter.frame();
		float time = result.playTime;
		GameStarter.frame();
		// At doubled speed playTime grows by 0.04 in one frame, twice a step of 0.02, within
		// 0.001.
		assertEquals(0.04f, result.playTime - time, 0.001f);
		// Toggled back so the rest of the battle runs at normal speed.
		click(layer.speedButton);

		// The first wave shows on the progress bar; its alien, shot down, shows and pays its bonus.
		until(() -> layer.waveBar.getValue() == 0.5f);
		until(() -> result.kills.get(201, 0) == 1);
		// Final copy so the lambda can capture it: the running balance plus the kill bonus of 10.
		final int paid = coins + 10;
		until(() -> result.coins.get() == paid);
		boolean shown = false;
		// Only the layer's direct children are searched, and |= keeps the flag true once any label
		// reads +10.
		for (Actor actor : layer.getChildren()) {
			shown |= actor instanceof Label && "+10".contentEquals(((Label) actor).getText());
		}
		assertTrue(shown);
		leaveBattle();
	}

	/**
	 * Sends code 2011 at the first dropped coin's position and expects tank gold to rise by 10;
	 * then, with the first spell cooling down, a click on the last spell must leave the first as
	 * the current spell.
	 */
	@Test
	public void aBattleTapCollectsAShotDownAliensCoinAndASpellWaitsForItsCooldown() throws Exception {
		BattleLayer layer = startBattle();
		click(layer.starButton);
		until(() -> result.stars.get() == 1);
		place(layer);
		until(() -> ComponentMappers.battleDropEntities.b() > 0);
		Entity coin = ComponentMappers.battleDropEntities.get(0);
		OffsetComponent at = ComponentMappers.offsets.get(coin);
		int gold = profile.tank.gold.get();
		ColoredText tap = new ColoredText();
		// The position is cast to int, as first and second are whole numbers.
		tap.first = (int) at.x;
		tap.second = (int) at.y;
		director.a(2011, tap);
		until(() -> profile.tank.gold.get() == gold + 10);

		// The new tank has spells 1 and 2 (3 and 4 unlock at higher tank levels); they share one cooldown.
		assertEquals(2, layer.spellBar.getChildren().size);
		click(layer.spellBar.getChildren().first());
		until(() -> result.spellCooldown > 0);
		assertSame(profile.battleSpellData.getSpell(1, 1), result.spell);
		// peek takes the last spell in the bar, which must not replace the first while the shared
		// cooldown runs.
		click(layer.spellBar.getChildren().peek());
		frames(10);
		assertSame(profile.battleSpellData.getSpell(1, 1), result.spell);
		leaveBattle();
	}

	/**
	 * Adds fish 401 with state 0, turns the helper on if it is off, and waits for a tip label
	 * naming one of her spells; the fish is removed afterwards.
	 */
	@Test
	public void merylKeptInTheStorehouseHelpsInBattleWithHerTips() throws Exception {
		// Started first so the Profile service exists before the fish is added to its tank.
		GameStarter.start();
		SavedFish meryl = ServiceLocator.getInstance().get(Profile.class).tank.addFish(401);
		meryl.state = 0;
		PrepareScreen prepare = openMission();
		// Clicked only when off, since a click toggles the helper and would otherwise turn it off.
		if (!prepare.merylButton.isOn()) click(prepare.merylButton);
		assertTrue(prepare.merylButton.isActivated());
		startBattle(prepare);
		// Each wave she casts one of her five spells and the message bar says which.
		until(() -> mermaidTipShown(director.b().getRoot()));
		leaveBattle();
		// Removed so later tests do not see the extra fish.
		profile.tank.remove(meryl);
	}

	/**
	 * Adds skill exp for category 100, saves with code 1002 and reads a new Profile from that
	 * file; then places the guppy and checks its health and power equal the table row scaled by 1
	 * plus the skill effect.
	 */
	@Test
	public void aFishWithASkillFromItsSavedProfileIsPlacedWithItsHealthRaisedAndFights() throws Exception {
		director = GameStarter.start().getScreenManager();
		profile = ServiceLocator.getInstance().get(Profile.class);
		// Saved and loaded again, the guppies' skill (level 0) comes back at level 1.
		profile.tank.addFishSkillExp(100, 0);
		File save = new File(Platform.dataDir, "profile_defense.dat");
		// Deleted first so save::exists turns true only once the new save is written.
		save.delete();
		director.a(1002, null);
		until(save::exists);
		Profile loaded = new Profile();
		// the loaded level-1 skill waits for the exp of the level-2 row
		assertEquals(loaded.fishSkillData.get(100, 2).exp, loaded.tank.skills.get(100).maxExp);
		SkillEffectCalculator skills = ServiceLocator.getInstance().get(SkillEffectCalculator.class);
		// The finally block rebinds the calculator to the running profile and recomputes even when
		// an assert fails, so later tests get effects from the shared profile.
		try {
			FishSkillEffect effect = skills.getEffect(100);
			assertTrue(effect.hpScale > 0);
			BattleLayer layer = startBattle();
			DefenderInfo guppy = result.defenders.first();
			click(layer.starButton);
			until(() -> result.stars.get() == 1);
			int placed = ComponentMappers.defenders.b();
			place(layer);
			until(() -> ComponentMappers.defenders.b() == placed + 1);
			Entity defender = ComponentMappers.defenders.get(placed);
			TowerInfo row = ComponentMappers.pets.get(defender).definition;
			assertEquals(guppy.category, row.category);
			// With row hp 100 and hpScale 0.2, maxHp must be 120, within 0.01.
			assertEquals(row.hp * (1 + effect.hpScale), ComponentMappers.healths.get(defender).maxHp, 0.01f);
			// Damage scales the same way with apScale and shows as the shield component's power.
			assertEquals(row.damage * (1 + effect.apScale), ComponentMappers.shields.get(defender).power, 0.01f);
			until(() -> result.kills.get(201, 0) == 1);
			leaveBattle();
		} finally {
			skills.bind(profile);
			skills.recompute();
		}
	}

	/**
	 * Winning mission 1 with a swiped coin must record at least 1 star without lowering a better
	 * record, grant defender 106, and enable mission 2's button on the map.
	 */
	@Test
	public void aWonMissionShowsItsStarsAndKeepsTheBestResult() throws Exception {
		PrepareScreen prepare = openMission();
		MissionResult record = profile.getMissionResult(1);
		int best = record.stars;
		// mission 02 opens on the map once mission 01 is won
		assertEquals(best == 0, missionButton(2).isDisabled());
		BattleLayer layer = startBattle(prepare);
		// Kept so the reward can be removed afterwards and the unlock table checked: it shows only
		// when 106 was new.
		boolean rewardOwned = profile.getDefender(106) != null;
		click(layer.starButton);
		until(() -> result.stars.get() == 1);
		place(layer);
		// A swipe across the shot-down alien's coin collects it for the battle's points.
		until(() -> ComponentMappers.battleDropEntities.b() > 0);
		swipe(ComponentMappers.offsets.get(ComponentMappers.battleDropEntities.get(0)));
		until(() -> result.gold.get() > 0);
		// Double speed shortens the wait for the result screen; it is toggled back once the screen
		// appears.
		click(layer.speedButton);
		ResultScreen screen = until(ResultScreen.class);
		click(layer.speedButton);

		assertTrue(result.victory);
		assertEquals(2, result.kills.get(201, 0));
		// A 1-star win never lowers an earlier record: best 3 stays 3, best 0 becomes 1.
		assertEquals(Math.max(best, 1), record.stars);
		assertNotNull(profile.getDefender(106));
		assertTrue(screen.unlockTable.isVisible() != rewardOwned);
		// Removes the granted reward so later runs still find it new.
		if (!rewardOwned) profile.fishInfos.remove(106);
		leaveBattle();
		director.a(1007, null);
		until(() -> director.b() instanceof GameScreen);
		assertFalse(missionButton(2).isDisabled());
		director.a(1021, null);
		until(() -> director.b() instanceof PlayScreen);
	}

	/**
	 * Code 2013 while aliens remain ends the battle as a loss: the reward label reads x 0, the
	 * mission keeps its stars, and back in the tank no defenders or aliens are left.
	 */
	@Test
	public void aMissionStoppedWithAliensLeftIsLostAndSavesNothing() throws Exception {
		startBattle();
		MissionResult record = profile.getMissionResult(result.levelId);
		int stars = record.stars;
		// Waiting for an alien to appear makes sure the stop comes with enemies on the field.
		until(() -> ComponentMappers.aliens.b() > 0);
		director.a(2013, null);
		ResultScreen screen = until(ResultScreen.class);

		assertFalse(result.victory);
		assertEquals(" x 0", screen.rewardLabel.getText().toString());
		assertEquals(stars, record.stars);
		leaveBattle();
		// Back in the tank, only its own fish swim.
		until(() -> ComponentMappers.units.b() == profile.tank.fishList.size);
		assertEquals(0, ComponentMappers.defenders.b() + ComponentMappers.aliens.b());
	}

	/** From the tank: the map (1007), then mission 1's prepare screen (1009). */
	private static PrepareScreen openMission() throws Exception {
		// Each call starts the game and refreshes all static fields before any waiting, so the
		// lambdas below read this game's director.
		game = GameStarter.start();
		director = game.getScreenManager();
		profile = ServiceLocator.getInstance().get(Profile.class);
		result = ServiceLocator.getInstance().get(BattleResult.class);
		// The tank screen must be current before the map message is sent.
		until(() -> director.b() instanceof PlayScreen);
		director.a(1007, null);
		until(() -> director.b() instanceof GameScreen);
		// Integer 1 selects mission 1; the prepare screen is then found as a visible stage actor.
		director.a(1009, Integer.valueOf(1));
		PrepareScreen prepare = until(PrepareScreen.class);
		until(() -> prepare.isVisible());
		return prepare;
	}

	/** Mission 1 with its first defender, started on the prepare screen. */
	private static BattleLayer startBattle() throws Exception {
		return startBattle(openMission());
	}

	/**
	 * Selects the first cell and starts; without a selection the start button does nothing, as the
	 * prepare-screen test shows.
	 */
	private static BattleLayer startBattle(PrepareScreen prepare) throws Exception {
		click(((DefenderCell) prepare.defenderGrid.getItem(0)).getChildren().first());
		click(prepare.startButton);
		until(() -> director.b() instanceof FeverScreen);
		// Battle tests click on this layer of the fever screen.
		return ((FeverScreen) director.b()).getBattleLayer();
	}

	/** The defender bar's drag onto the field (2001). */
	private static void place(BattleLayer layer) {
		ColoredText drop = new ColoredText();
		// Data and cost come from the bar's selected tower, so the cost sent is that tower's own
		// cost field; first and second hold the drop point 400,360.
		drop.data = layer.defenderBar.selected.tower();
		drop.extra = Integer.valueOf(layer.defenderBar.selected.tower().cost);
		drop.first = 400;
		drop.second = 360;
		director.a(2001, drop);
	}

	/** A finger drawn across the point, through the battle scene's input as the device sends it. */
	private static void swipe(OffsetComponent at) {
		InputMultiplexer input = ((FeverScreen) director.b()).getInputMultiplexer();
		// Touch y runs down from the top, so the world y is mirrored against 720.
		int y = 720 - (int) at.y;
		// The finger goes down 60 left of the point and drags in steps of 20 to 60 right: with x
		// 300 it goes down at 240, drags through 260 to 360, and lifts at 360.
		input.touchDown((int) at.x - 60, y, 0, 0);
		for (int x = (int) at.x - 40; x <= at.x + 60; x += 20) input.touchDragged(x, y, 0);
		input.touchUp((int) at.x + 60, y, 0, 0);
	}

	/** The upgrade card's arrow (2005). */
	private static ColoredText upgrade(DefenderInfo defender) {
		ColoredText text = new ColoredText();
		text.first = defender.category;
		text.second = defender.level;
		return text;
	}

	/** Over (2013 when the battle has not ended), then the result's back button to the tank. */
	private static void leaveBattle() throws Exception {
		// A visible ResultScreen means the battle has ended; otherwise code 2013 ends it first.
		if (find(director.b(), ResultScreen.class) == null || !find(director.b(), ResultScreen.class).isVisible()) {
			director.a(2013, null);
		}
		click(until(ResultScreen.class).backButton);
		until(() -> director.b() instanceof PlayScreen);
	}

	/** The map's button of the mission. */
	private static Button missionButton(int id) {
		// Breadth-first walk from infoPanel: the head of the queue is removed and its children
		// appended until the head's user object is the id; if none matches, the queue empties and
		// first() throws.
		Array<Actor> actors = new Array<Actor>(new Actor[] {((GameScreen) director.b()).getMainMenu().infoPanel});
		while (!Integer.valueOf(id).equals(actors.first().getUserObject())) {
			Actor actor = actors.removeIndex(0);
			if (actor instanceof Group) actors.addAll(((Group) actor).getChildren());
		}
		return (Button) actors.first();
	}

	/**
	 * Depth-first over the actors; each of the five tip texts is cut at its first { and a label
	 * must start with that prefix, so a tip whose placeholder is filled in still matches (Rage {0}
	 * gives the prefix Rage ).
	 */
	private static boolean mermaidTipShown(Group root) {
		for (Actor actor : root.getChildren()) {
			if (actor instanceof Label) {
				for (String key : new String[] {"rage", "healing", "money", "cooldown", "spell_cd"}) {
					String text = ServiceLocator.getInstance().get(I18nManager.class).getText("tip_mermaid_" + key).split("\\{")[0];
					if (((Label) actor).getText().toString().startsWith(text)) return true;
				}
			} else if (actor instanceof Group && mermaidTipShown((Group) actor)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Searches only the stage's top-level actors and skips hidden ones, so an actor nested inside
	 * a group is not found.
	 */
	private static <T extends Actor> T find(Stage stage, Class<T> type) {
		for (Actor actor : stage.getActors()) {
			if (type.isInstance(actor) && actor.isVisible()) return type.cast(actor);
		}
		return null;
	}

	/**
	 * Waits until a visible actor of the type exists, then looks it up again to return it.
	 */
	private static <T extends Actor> T until(Class<T> type) throws Exception {
		until(() -> find(director.b(), type) != null);
		return find(director.b(), type);
	}

	/**
	 * The condition is checked before each frame and the loop stops once it holds; after 1500
	 * frames without success, the final assertTrue fails the test.
	 */
	private static void until(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
			GameStarter.frame();
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Runs exactly n frames with no condition, for checks that something did not change.
	 */
	private static void frames(int n) throws Exception {
		for (int i = 0; i < n; i++) {
			GameStarter.frame();
		}
	}

}
