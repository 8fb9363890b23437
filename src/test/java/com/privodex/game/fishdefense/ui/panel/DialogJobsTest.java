package com.privodex.game.fishdefense.ui.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.privodex.game.fishdefense.GameStarter;
import com.privodex.game.fishdefense.factory.FishConfigs;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.model.EduFishLevel;
import com.privodex.game.fishdefense.model.ItemStock;
import com.privodex.game.fishdefense.model.Quest;
import com.privodex.game.fishdefense.model.QuestDef;
import com.privodex.game.fishdefense.model.SavedFish;
import org.junit.Test;

/**
 * Dialogs opened through the game's UiController on the tank screen: each shows what it was
 * opened for, and its button does the job through the game.
 */
public class DialogJobsTest {

	@Test
	public void fishDetailShowsTheFishAndItsButtonUpgradesItThroughTheEngine() throws Exception {
		FishDefenseGame game = GameStarter.start();
		Profile profile = com.c.a.b.a_2.a().a(Profile.class);
		SavedFish fish = profile.tank.fishList.get(0);
		EduFishLevel next = com.c.a.b.a_2.a().a(FishConfigs.class).findEduFish(fish.category, fish.level.get());
		fish.exp.set(next.expCost);
		profile.tank.coins.set(next.coinCost);
		int[] needs = {next.quantity1, next.quantity2, next.quantity3, next.quantity4, next.quantity5};
		for (int i = 0; i < needs.length; i++) {
			if (needs[i] > 0) profile.addItem(5001 + i, needs[i]);
		}
		int level = fish.level.get();

		game.getUiController().showFishDetail(fish);
		FishUpgradeDialog dialog = find(game, FishUpgradeDialog.class);
		assertSame(fish, dialog.getUserObject());
		click(dialog.okButton);
		for (int i = 0; i < 60 && fish.level.get() == level; i++) {
			GameStarter.frame();
		}

		assertEquals(level + 1, fish.level.get());
		assertEquals(0, profile.tank.coins.get());
	}

	@Test
	public void sellingWithTheSliderTakesTheStockAndPaysCoins() throws Exception {
		FishDefenseGame game = GameStarter.start();
		Profile profile = com.c.a.b.a_2.a().a(Profile.class);
		profile.addItem(5001, 10);
		ItemStock stock = profile.userItems.get(5001);
		int have = stock.quantity.get();
		int coins = profile.tank.coins.get();

		game.getUiController().showItemDetail(stock);
		SellItemDialog dialog = find(game, SellItemDialog.class);
		dialog.quantitySlider.setValue(4);
		click(dialog.okButton);

		assertEquals(have - 4, stock.quantity.get());
		assertEquals(coins + 4 * profile.itemData.getItem(5001).sellPrice, profile.tank.coins.get());
	}

	@Test
	public void questWindowShowsTheQuestAndClaimingPaysItsRewards() throws Exception {
		FishDefenseGame game = GameStarter.start();
		Profile profile = com.c.a.b.a_2.a().a(Profile.class);
		profile.userInfo.quests.clear();
		QuestDef def = profile.questData.pickQuest();
		profile.userInfo.tryAssignQuest(def, 2);
		Quest quest = profile.userInfo.quests.first();
		quest.progress.set(quest.targetCount);
		quest.tryComplete();
		int coins = profile.tank.coins.get();
		int diamonds = profile.userInfo.diamonds.get();
		for (int i = 0; i < def.rewardTypes.length; i++) {
			if (def.rewardTypes[i] == 1) coins += def.rewardAmounts[i] * 2;
			if (def.rewardTypes[i] == 2) diamonds += def.rewardAmounts[i] * 2;
		}

		game.getUiController().showQuests();
		QuestWindow window = find(game, QuestWindow.class);
		QuestRow row = (QuestRow) window.questGrid.getChildren().first();
		assertSame(quest, row.getUserObject());
		click(row.acceptButton);

		assertFalse(profile.userInfo.quests.contains(quest, true));
		assertEquals(coins, profile.tank.coins.get());
		assertEquals(diamonds, profile.userInfo.diamonds.get());
	}

	private static <T extends Actor> T find(FishDefenseGame game, Class<T> type) {
		for (Actor actor : game.getScreenManager().b().getActors()) {
			if (type.isInstance(actor)) return type.cast(actor);
		}
		assertNotNull(type.getSimpleName() + " is shown", null);
		return null;
	}

	/** A finger down and up on the middle of the actor. */
	private static void click(Actor actor) {
		Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
			InputEvent event = new InputEvent();
			event.setType(type);
			event.setStage(actor.getStage());
			event.setStageX(at.x);
			event.setStageY(at.y);
			actor.fire(event);
		}
	}
}
