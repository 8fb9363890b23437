package com.privodex.game.fishdefense.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.IntArray;
import com.ecs.Entity;
import com.privodex.game.fishdefense.DropTables;
import com.privodex.game.fishdefense.GameStarter;
import com.privodex.game.fishdefense.component.IntListComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.factory.FishConfigs;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.model.FishSkill;
import com.privodex.game.fishdefense.model.SavedFish;
import com.privodex.game.fishdefense.ui.TipPopup;
import org.junit.Before;
import org.junit.Test;
import com.core.app.service.ServiceLocator;

/**
 * The tank: fish swim and eat the food a tap drops, their coins are tapped up and counted, the
 * tank levels up, and the mission countdown runs on the map button.
 */
public class TankJobsTest {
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

	@Test
	public void fishSwimAndEatTheFoodATapOnTheWaterDrops() throws Exception {
		Entity below = null;
		// The fish swim about; once none is full, food goes in above one that swims high enough.
		for (int i = 0; i < 2000 && below == null; i++) {
			step(0.02f);
			below = fish(false);
		}
		assertNotNull("a hungry fish swims up", below);
		int food = foodInStock();
		OffsetComponent at = ComponentMappers.offset.get(below);

		tap(at.x, at.y + 80);
		assertEquals(food - 1, foodInStock());
		Entity fed = null;
		for (int i = 0; i < 150 && fed == null; i++) {
			step(0.02f);
			fed = fish(true);
		}
		assertNotNull("a fish ate", fed);
		float exp = ComponentMappers.fish.get(fed).state.exp.get();
		step(2);
		assertTrue("the fish grew", ComponentMappers.fish.get(fed).state.exp.get() > exp);
	}

	/** Where the red fish is: the one with a queue (of food and coins) to take. */
	private static OffsetComponent redFish() {
		OffsetComponent at = null;
		for (int j = 0; j < ComponentMappers.eduFishEntities.size(); j++) {
			Entity e = ComponentMappers.eduFishEntities.get(j);
			if (ComponentMappers.intList.has(e)) at = ComponentMappers.offset.get(e);
		}
		return at;
	}

	/**
	 * A fish that has eaten; or, while none has, one between y 300 and 600 with open water above
	 * and the red fish, which takes food into its queue instead, 300 away.
	 */
	private static Entity fish(boolean fed) {
		Entity found = null;
		OffsetComponent collector = redFish();
		for (int j = 0; j < ComponentMappers.eduFishEntities.size(); j++) {
			Entity e = ComponentMappers.eduFishEntities.get(j);
			if (!ComponentMappers.intList.has(e) && ComponentMappers.fish.get(e).state.energy > 0) return fed ? e : null;
		}
		for (int j = 0; j < ComponentMappers.eduFishEntities.size(); j++) {
			Entity e = ComponentMappers.eduFishEntities.get(j);
			float y = ComponentMappers.offset.get(e).y;
			float x = ComponentMappers.offset.get(e).x;
			if (!fed && !ComponentMappers.intList.has(e) && y > 300 && y < 600 && underTheFinger(x, y + 80) == null
					&& Math.abs(collector.x - x) + Math.abs(collector.y - y) > 300) found = e;
		}
		return found;
	}

	@Test
	public void theRedFishGathersCoinsAndATapOnItLetsThemGo() throws Exception {
		Entity whale = null;
		for (int j = 0; j < ComponentMappers.eduFishEntities.size(); j++) {
			Entity e = ComponentMappers.eduFishEntities.get(j);
			if (ComponentMappers.fish.get(e).state.category == 106) whale = e;
		}
		IntListComponent held = ComponentMappers.intList.get(whale);
		OffsetComponent at = ComponentMappers.offset.get(whale);
		for (int i = 0; i < 3000 && (held.items.size == 0 || underTheFinger(at.x, at.y) != whale); i++) {
			step(0.02f);
		}
		assertTrue("it gathers", held.items.size > 0);
		// Its queue is saved with it, and a red fish created from that save holds the same.
		SavedFish state = ComponentMappers.fish.get(whale).state;
		state.attachment = null;
		for (int i = 0; i < 600 && state.attachment == null; i++) {
			step(0.02f);
		}
		SavedFish saved = GameHelper.getJson().fromJson(SavedFish.class, GameHelper.getJson().toJson(state));
		Entity restarted = EntityFactory.createEduFish(GameStarter.loop.clock.world, saved, 100, 100,
				ServiceLocator.getInstance().get(FishConfigs.class));
		IntArray back = new IntArray(ComponentMappers.intList.get(restarted).items);
		restarted.f();
		back.sort();
		held.items.sort();
		assertEquals(held.items, back);

		tap(at.x, at.y);
		assertEquals(0, held.items.size);
		step(0.02f);
		boolean released = false;
		for (int j = 0; j < ComponentMappers.dropItems.size(); j++) {
			released |= ComponentMappers.drop.get(ComponentMappers.dropItems.get(j)).released;
		}
		assertTrue(released);
	}

	@Test
	public void fishGainSkillExperienceFromTheirTimeInTheTank() throws Exception {
		step(0.02f);
		FishSkill skill = profile.tank.skills.get(106);
		float before = skill.level * 1000 + skill.exp;
		step(2);
		assertTrue(skill.level * 1000 + skill.exp > before);
	}

	@Test
	public void aTapWithNoFoodInStockDropsNothing() throws Exception {
		int[] stock = new int[DropTables.achievementIds.length];
		for (int i = 0; i < stock.length; i++) {
			stock[i] = profile.getItemCount(DropTables.achievementIds[i]);
			profile.consumeItem(DropTables.achievementIds[i], stock[i]);
		}
		int drops = ComponentMappers.dropItems.size();

		tap(640, 600);
		assertEquals(drops, ComponentMappers.dropItems.size());

		for (int i = 0; i < stock.length; i++) {
			profile.addItem(DropTables.achievementIds[i], stock[i]);
		}
	}

	@Test
	public void aCoinTheFishDropIsTappedAndFliesToTheCounter() throws Exception {
		Entity coin = null;
		java.util.Set<Entity> falling = new java.util.HashSet<Entity>();
		// The red fish takes coins into its queue, one being tapped up too, so the coin lies 300
		// away from it.
		OffsetComponent collector = redFish();
		for (int i = 0; i < 1500 && coin == null; i++) {
			step(0.02f);
			for (int j = 0; j < ComponentMappers.dropItems.size(); j++) {
				Entity e = ComponentMappers.dropItems.get(j);
				OffsetComponent at = ComponentMappers.offset.get(e);
				int id = ComponentMappers.drop.get(e).itemId;
				// A coin that has just landed (it lies there a few seconds), with no fish over it.
				if (id != 5006 && id != 5007) continue;
				if (at.y > 20) falling.add(e);
				else if (falling.contains(e) && underTheFinger(at.x, at.y) == e
						&& Math.abs(collector.x - at.x) + Math.abs(collector.y - at.y) > 300) coin = e;
			}
		}
		assertNotNull("a coin lands", coin);
		int money = profile.tank.money.get();
		profile.tank.milestones.get(10).value.set(money);
		int value = ComponentMappers.drop.get(coin).itemId == 5006 ? profile.reward5006Base : profile.reward5007Base;
		OffsetComponent at = ComponentMappers.offset.get(coin);

		tap(at.x, at.y);
		// It pulses, then flies up to the counter and is gone.
		for (int i = 0; i < 150 && coin.isActive(); i++) {
			step(0.02f);
		}
		GameStarter.frame();
		assertTrue(profile.tank.money.get() >= money + value);
		assertNotNull(labelShowing(String.format(java.util.Locale.US, "%,d", profile.tank.money.get())));
		// "Rich" keeps the most coins held
		assertEquals(profile.tank.money.get(), profile.tank.milestones.get(10).value.get());
	}

	@Test
	public void aTankLevelUpPlaysItsEffectThenShowsTheBonusPopup() throws Exception {
		int level = profile.tank.level.get();
		int bonus = profile.tank.currentLevelInfo.bonusMoney;

		profile.tank.addExp(profile.tank.currentLevelInfo.exp);
		assertEquals(level + 1, profile.tank.level.get());
		TipPopup popup = null;
		for (int i = 0; i < 120 && popup == null; i++) {
			GameStarter.frame();
			popup = find(game.getEducationScene().getRoot(), TipPopup.class);
		}
		assertNotNull("the popup shows", popup);
		assertNotNull(labelShowing(String.valueOf(bonus)));
	}

	@Test
	public void theMissionCountdownRunsDownOnTheMapButton() throws Exception {
		profile.userInfo.missionCountdown = 125;
		step(2);
		GameStarter.frame();
		int left = profile.userInfo.missionCountdown;
		assertTrue(left < 125);
		assertNotNull(labelShowing(String.format("%02d:%02d", left / 60, left % 60)));
		profile.userInfo.missionCountdown = 0;
	}

	/** What a tap at the point would touch. */
	static Entity underTheFinger(float x, float y) {
		return GameHelper.findEntityAt(GameStarter.loop.clock.world.getSystem(BoundsSystem.class).getActives(), x, y);
	}

	private int foodInStock() {
		int food = 0;
		for (int id : DropTables.achievementIds) {
			food += profile.getItemCount(id);
		}
		return food;
	}

	/** A finger down and up on the tank at a world point (the screen's y runs down). */
	private void tap(float x, float y) {
		game.getPlayerInput().touchDown((int) x, 720 - (int) y, 0, 0);
		game.getPlayerInput().touchUp((int) x, 720 - (int) y, 0, 0);
	}

	/** Engine time, as the loop thread steps it. */
	private static void step(float seconds) {
		for (float t = 0; t < seconds; t += 0.02f) {
			GameStarter.loop.advance(1, false);
		}
	}

	private Label labelShowing(String text) {
		return find(game.getEducationScene().getRoot(), Label.class, text);
	}

	private static <T extends Actor> T find(Group group, Class<T> type) {
		return find(group, type, null);
	}

	private static <T extends Actor> T find(Group group, Class<T> type, String text) {
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor) && actor.isVisible()
					&& (text == null || ((Label) actor).getText().toString().equals(text))) {
				return type.cast(actor);
			}
			if (actor instanceof Group) {
				T found = find((Group) actor, type, text);
				if (found != null) return found;
			}
		}
		return null;
	}
}
