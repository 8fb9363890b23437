/*
 * Presses the back key through the current screen's input multiplexer and steps frames until the
 * expected screen is current, walking from the tank's exit dialog to the map, and from the map's
 * level menu back to its main menu and then the tank.
 */
package com.privodex.game.fishdefense.screen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.core.app.service.ServiceLocator;
import com.c.a.b.b_2;
import com.privodex.game.fishdefense.GameStarter;
import com.privodex.game.fishdefense.ui.panel.ExitDialog;
import org.junit.Test;

/**
 * The back key on each screen: the tank asks to exit, the map goes back to the tank, the prepare
 * screen goes back to the map.
 */
public class BackKeyTest {
	private b_2 director;

	@Test
	public void backKeyGoesOneScreenBack() throws Exception {
		GameStarter.start();
		director = ServiceLocator.getInstance().get(b_2.class);
		renderUntil(PlayScreen.class);
		pressBack();
		GameStarter.frame();
		ExitDialog exit = null;
		for (Actor actor : director.b().getActors()) {
			if (actor instanceof ExitDialog) exit = (ExitDialog) actor;
		}
		assertTrue(exit != null);
		// The dialog is hidden before moving on, so the tank is left without it open.
		exit.hide(null);

		director.a(1007, null);
		renderUntil(GameScreen.class);
		pressBack();
		renderUntil(PlayScreen.class);

		director.a(1009, Integer.valueOf(1));
		// Code 1009 with mission 1 keeps the map screen but shows its level menu; one back press
		// returns to the main menu, a second to the tank.
		renderUntil(GameScreen.class);
		GameScreen map = (GameScreen) director.b();
		assertTrue(map.levelMenu.isVisible());
		pressBack();
		assertTrue(map.mainMenu.isVisible());
		assertFalse(map.levelMenu.isVisible());
		pressBack();
		renderUntil(PlayScreen.class);
	}

	private void pressBack() {
		director.b().getInputMultiplexer().keyDown(Keys.BACK);
	}

	private void renderUntil(Class<?> screen) throws InterruptedException {
		// Up to 300 frames, then a plain assert, so a screen that never appears fails here.
		for (int i = 0; i < 300 && !screen.isInstance(director.b()); i++) {
			GameStarter.frame();
		}
		assertTrue(screen.isInstance(director.b()));
	}
}
