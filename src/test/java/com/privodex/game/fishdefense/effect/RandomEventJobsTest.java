package com.privodex.game.fishdefense.effect;

import static com.privodex.game.fishdefense.GameStarter.click;
import static com.privodex.game.fishdefense.GameStarter.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ecs.Entity;
import com.privodex.game.fishdefense.GameServices;
import com.privodex.game.fishdefense.GameStarter;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.model.ComboCounter;
import com.privodex.game.fishdefense.model.Quest;
import com.privodex.game.fishdefense.system.BoundsSystem;
import com.privodex.game.fishdefense.system.game.DropGameSystem;
import com.privodex.game.fishdefense.ui.base.BaseDialog;
import com.privodex.game.fishdefense.util.WeightedPool;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import com.core.app.service.ServiceLocator;

/**
 * A box sinking through the tank is tapped open and rolls a random event; the events that ask
 * first show a confirm dialog, and confirming does the event: a diamond bonus, a magic buff, or
 * the bonus round, which ends with its score.
 */
public class RandomEventJobsTest {
	/** The full version's launcher: rewards are there, and what it reports comes back as 4001. */
	private static final GameServices device = new GameStarter.NoServices() {
		public void reportEvent(int id) {
			ServiceLocator.getInstance().get(com.c.a.b.b_2.class).a(4001, Integer.valueOf(id));
		}

		public boolean isSignedIn() {
			return true;
		}
	};

	private FishDefenseGame game;
	private Profile profile;

	@Before
	public void onTheTank() throws Exception {
		game = GameStarter.start();
		profile = ServiceLocator.getInstance().get(Profile.class);
		if (game.getScreenManager().b() != game.getEducationScene()) {
			game.getScreenManager().a(1021, null);
			GameStarter.frame();
		}
	}

	@After
	public void backToTheUsualDraw() {
		RandomEvents.dropPool = new DropProbabilities();
		GameStarter.loop.setOwner(GameStarter.services);
	}

	@Test
	public void theBonusOfferConfirmedGivesThreeDiamonds() throws Exception {
		GameStarter.loop.setOwner(device);
		int diamonds = profile.userInfo.diamonds.get();

		openABoxRolling(6);
		click(dialogSaying("Watch a video for 3 times the reward?").okButton);
		until(() -> profile.userInfo.diamonds.get() != diamonds);

		assertEquals(diamonds + 3, profile.userInfo.diamonds.get());
	}

	@Test
	public void theBuffOfferConfirmedGivesTheMagicForTwoMinutes() throws Exception {
		GameStarter.loop.setOwner(device);
		int charge = profile.tank.getCharge(7001);

		openABoxRolling(9);
		click(dialogSaying("Watch a video for Recycle (x2)?").okButton);
		until(() -> profile.tank.getCharge(7001) != charge);

		// The tank counts it down by the second.
		assertEquals(charge + 120, profile.tank.getCharge(7001), 1);
		if (charge == 0) profile.tank.deactivate(7001);
	}

	@Test
	public void withoutRewardsTheBonusOfferIsPlainDrops() throws Exception {
		int drops = ComponentMappers.dropItems.size();

		openABoxRolling(6);

		assertNull(dialogSaying("Watch a video for 3 times the reward?"));
		assertTrue(ComponentMappers.dropItems.size() > drops);
	}

	@Test
	public void eachBuffABoxSendsReachesAFishAndWearsOff() throws Exception {
		int errors = GameStarter.loop.clock.errorCount;
		for (int outcome = 2; outcome <= 3; outcome++) {
			openABoxRolling(outcome);
			until(() -> buffedFish() != null);

			assertNotNull("outcome " + outcome, buffedFish());
			// The buff runs out after its 10 s.
			for (int i = 0; i < 1000 && buffedFish() != null; i++) {
				GameStarter.loop.advance(1, false);
			}
		}
		assertEquals(errors, GameStarter.loop.clock.errorCount);
	}

	private static Entity buffedFish() {
		for (int i = 0; i < ComponentMappers.eduFishEntities.size(); i++) {
			if (ComponentMappers.spawns.b(ComponentMappers.eduFishEntities.get(i)) != null) return ComponentMappers.eduFishEntities.get(i);
		}
		return null;
	}

	@Test
	public void anOpenedBoxCountsOnceForItsQuest() throws Exception {
		Quest quest = new Quest();
		quest.targetId = 5;
		quest.targetCount = 10;
		profile.userInfo.quests.add(quest);

		// 7 is an outcome the game never draws and does nothing on, so no drops are left where
		// the next test's box opens.
		openABoxRolling(7);
		profile.userInfo.quests.removeValue(quest, true);

		assertEquals(1, quest.progress.get());
	}

	@Test
	public void theDropGameOfferLeadsToTheBonusRoundAndItsScore() throws Exception {
		DropGameSystem round = GameStarter.loop.clock.world.getSystem(DropGameSystem.class);
		ComboCounter combo = ServiceLocator.getInstance().get(ComboCounter.class);

		openABoxRolling(8);
		click(dialogSaying("Play the drop game?").okButton);
		// 3009: the 3-2-1 intro over the tank, then the shells fall.
		until(() -> !round.isDisabled());
		assertTrue(game.getEducationScene().getScoreHud().hasParent());
		assertFalse(round.isDisabled());

		BaseDialog result = null;
		for (int i = 0; i < 600 && result == null; i++) {
			for (int j = 0; j < ComponentMappers.pendingDrops.size(); j++) {
				OffsetComponent at = ComponentMappers.offset.get(ComponentMappers.pendingDrops.get(j));
				if (at.y > 100 && at.y < 650) {
					// A tap through the tank scene's input, as the device sends it.
					game.getEducationScene().getInputMultiplexer().touchDown((int) at.x, 720 - (int) at.y, 0, 0);
					game.getEducationScene().getInputMultiplexer().touchUp((int) at.x, 720 - (int) at.y, 0, 0);
				}
			}
			for (int k = 0; k < 5; k++) {
				GameStarter.loop.advance(1, false);
			}
			GameStarter.frame();
			result = dialogSaying("Score " + combo.total);
		}

		assertNotNull("the score is shown", result);
		assertTrue(combo.total > 0);
		assertFalse(game.getEducationScene().getScoreHud().hasParent());
		click(result.okButton);
	}

	/** Rolls the outcome for the next event, then taps open a box like the ones BoxAwardSystem sends. */
	private void openABoxRolling(int outcome) throws Exception {
		RandomEvents.dropPool = new WeightedPool<Integer>();
		RandomEvents.dropPool.putItemProbability(outcome, 1f);
		GameStarter.loop.lock();
		Entity box = EntityFactory.spawnBox(GameStarter.loop.clock.world, 640, 820);
		GameStarter.loop.unlock();
		OffsetComponent at = ComponentMappers.offset.get(box);
		// It sinks into view; it is tapped once nothing swims over it.
		for (int i = 0; i < 900 && (at.y > 500 || GameHelper.findEntityAt(
				GameStarter.loop.clock.world.getSystem(BoundsSystem.class).getActives(), at.x, at.y) != box); i++) {
			GameStarter.loop.advance(1, false);
		}
		game.getPlayerInput().touchDown((int) at.x, 720 - (int) at.y, 0, 0);
		game.getPlayerInput().touchUp((int) at.x, 720 - (int) at.y, 0, 0);
		GameStarter.frame();
	}

	/** Frames until the condition holds (messages on the bus go out one a frame). */
	private static void until(java.util.function.BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			GameStarter.frame();
		}
	}

	private BaseDialog dialogSaying(String text) {
		for (Actor actor : game.getScreenManager().b().getActors()) {
			if (actor instanceof BaseDialog && shows((Group) actor, text)) return (BaseDialog) actor;
		}
		return null;
	}

}
