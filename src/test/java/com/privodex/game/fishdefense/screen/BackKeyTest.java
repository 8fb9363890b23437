package com.privodex.game.fishdefense.screen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.c.a.b.a_2;
import com.c.a.b.b_2;
import com.privodex.game.fishdefense.HeadlessTestSupport;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.logic.GameLoop;
import com.privodex.game.fishdefense.ui.panel.ExitDialog;
import org.junit.Test;

/**
 * The back key on each screen: the tank asks to exit, the map goes back to the tank, the prepare
 * screen goes back to the map. The game is created and started as the launcher does it.
 */
public class BackKeyTest {
	private FishDefenseGame game;
	private b_2 director;

	@Test
	public void backKeyGoesOneScreenBack() throws InterruptedException {
		HeadlessTestSupport.boot();
		game = new FishDefenseGame(a_2.a().a(GameLoop.class));
		game.create();
		director = a_2.a().a(b_2.class);
		director.a(1006, null);
		renderUntil(PlayScreen.class);

		pressBack();
		render();
		boolean exitShown = false;
		for (Actor actor : director.b().getActors()) {
			exitShown |= actor instanceof ExitDialog;
		}
		assertTrue(exitShown);

		director.a(1007, null);
		renderUntil(GameScreen.class);
		pressBack();
		renderUntil(PlayScreen.class);

		director.a(1009, Integer.valueOf(1));
		renderUntil(GameScreen.class);
		GameScreen map = (GameScreen) director.b();
		assertTrue(map.levelMenu.isVisible());
		pressBack();
		assertTrue(map.mainMenu.isVisible());
		assertFalse(map.levelMenu.isVisible());
	}

	private void pressBack() {
		director.b().getInputMultiplexer().keyDown(Keys.BACK);
	}

	private void render() {
		((MockGraphics) Gdx.graphics).updateTime();
		game.render();
	}

	private void renderUntil(Class<?> screen) throws InterruptedException {
		for (int i = 0; i < 300 && !screen.isInstance(director.b()); i++) {
			Thread.sleep(10);
			render();
		}
		assertTrue(screen.isInstance(director.b()));
	}
}
