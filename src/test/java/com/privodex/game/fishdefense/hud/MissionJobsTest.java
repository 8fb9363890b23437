package com.privodex.game.fishdefense.hud;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.c.a.b.b_2;
import com.privodex.game.fishdefense.GameStarter;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.model.BattleResult;
import com.privodex.game.fishdefense.screen.FeverScreen;
import com.privodex.game.fishdefense.screen.GameScreen;
import com.privodex.game.fishdefense.widget.DefenderCell;
import org.junit.Test;

public class MissionJobsTest {

	@Test
	public void explore() throws Exception {
		FishDefenseGame game = GameStarter.start();
		b_2 director = game.getScreenManager();
		Profile profile = com.c.a.b.a_2.a().a(Profile.class);
		director.a(1007, null);
		renderUntil(director, GameScreen.class);
		director.a(1009, Integer.valueOf(1));
		GameScreen map = (GameScreen) director.b();
		until(() -> find(map, PrepareScreen.class) != null);
		PrepareScreen prepare = find(map, PrepareScreen.class);
		System.out.println("EXPL prepare visible " + prepare.isVisible() + " cells " + prepare.defenderGrid.getCount() + " slot " + prepare.mission.defenderSlot);
		for (int i = 0; i < prepare.defenderGrid.getCount(); i++) {
			DefenderCell cell = (DefenderCell) prepare.defenderGrid.getItem(i);
			System.out.println("EXPL cell " + i + " locked " + cell.isLocked() + " unlockable " + cell.isUnlockable() + " sel " + cell.isSelected() + " cost " + cell.getUnlockCost() + " " + cell.getUserObject());
		}
		DefenderCell first = (DefenderCell) prepare.defenderGrid.getItem(0);
		click(first.getChildren().first());
		System.out.println("EXPL after click sel " + first.isSelected() + " start disabled " + prepare.startButton.isDisabled());
		click(prepare.merylButton);
		System.out.println("EXPL meryl " + profile.userInfo.usePetMermaid + " act " + prepare.merylButton.isActivated());
		click(prepare.startButton);
		renderUntil(director, FeverScreen.class);
		BattleResult result = com.c.a.b.a_2.a().a(BattleResult.class);
		System.out.println("EXPL battle coins " + result.coins.get() + " level " + result.levelId);
		for (int i = 0; i < 2000 && director.b() instanceof FeverScreen; i++) {
			GameStarter.frame();
			if (i % 100 == 0) System.out.println("EXPL frame " + i + " coins " + result.coins.get() + " kills " + result.kills + " score " + result.score.get() + " victory " + result.victory);
		}
	}

	static <T extends Actor> T find(com.badlogic.gdx.scenes.scene2d.Stage stage, Class<T> type) {
		for (Actor actor : stage.getActors()) {
			if (type.isInstance(actor)) return type.cast(actor);
		}
		return null;
	}

	static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			GameStarter.frame();
		}
		assertTrue(done.getAsBoolean());
	}

	static void renderUntil(b_2 director, Class<?> screen) throws InterruptedException {
		for (int i = 0; i < 300 && !screen.isInstance(director.b()); i++) {
			GameStarter.frame();
		}
		assertTrue(screen.isInstance(director.b()));
	}

	static void click(Actor actor) {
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
