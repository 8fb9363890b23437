/*
 * Main play screen stacking an IntroBackground, a ProcessDrawActor that runs the game modules
 * while drawing, a HudBar and a GameHud top bar. showFlash blinks a full-screen texture beneath
 * the top bar a chosen number of times, then removes and disposes it through HideOverlayTask. The
 * pause menu, a ScoreHud, is created on first use, added again on every show, and hides the top
 * bar while it is up. show and hide add and remove the back-key listener.
 */
package com.privodex.game.fishdefense.screen;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.c.a.d.c_2;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.hud.GameHud;
import com.privodex.game.fishdefense.hud.HudBar;
import com.privodex.game.fishdefense.hud.ScoreHud;

public class PlayScreen extends c_2 {
	FishDefenseGame game;
	ScoreHud pauseMenu;
	HudBar hud;
	GameHud topBar;
	Image overlay;
	ProcessDrawActor processDrawer;
	InputAdapter backKeyListener = new BackKeyListener(this);
	
	public PlayScreen(FishDefenseGame game) {
		super();
		this.game = game;
		addLayer(new IntroBackground(this));
		addLayer(processDrawer = new ProcessDrawActor(this));
		// The HUD bar goes in through addActor rather than addLayer and is built from the game
		// rather than from this screen.
		addActor(hud = new HudBar(game));
		addLayer(topBar = new GameHud(this));
	}
	
	
	@Override
	public void show() {
		super.show();
		this.getInputMultiplexer().addProcessor(backKeyListener);
	}
	
	public void showFlash(String texturePath, int repeatCount) {
		// Only one flash at a time; a call while one is blinking is ignored.
		if (overlay != null) return;
		Texture t = new Texture(Gdx.files.internal(texturePath));
		overlay = new Image(t);
		overlay.setFillParent(true);
		// addActorBefore places the flash just before topBar among the root's children, so the top
		// bar draws over it.
		getRoot().addActorBefore(topBar, overlay);
		// Each repeat is 0.5 s up to alpha 0.6 and 0.5 s down, so repeatCount 2 gives a 2 s flash
		// before cleanup.
		overlay.getColor().a = 0f;
		// blink overlay then hide
		overlay.addAction(sequence(
				repeat(repeatCount, sequence(
						alpha(0.6f, 0.5f),
						alpha(0.0f, 0.5f))),
				run(new HideOverlayTask(this))));
	}

	public GameHud getTopBar() {
		return topBar;
	}

	public GameHud getIntroController() { return getTopBar(); }

	public void showFever(String texturePath, int repeatCount) { showFlash(texturePath, repeatCount); }

	public void clearOverlay() {
		if (overlay != null) {
			// Image(Texture) wraps the texture in a TextureRegionDrawable, so this cast holds for
			// overlays made by showFlash.
			TextureRegion region = ((TextureRegionDrawable)overlay.getDrawable()).getRegion();
			overlay.remove();
			region.getTexture().dispose();
			overlay = null;
		}
	}

	public FishDefenseGame getGame() {
		return game;
	}

	public ScoreHud getPauseMenu() {
		// Null until showPauseMenu first runs.
		return pauseMenu;
	}

	public ScoreHud getScoreHud() { return getPauseMenu(); }

	public void startTutorial() { showPauseMenu(); }

	public void stopTutorial() { hidePauseMenu(); }

	public void showPauseMenu() {
		if (pauseMenu == null)
			pauseMenu = new ScoreHud(this);
		// Detached before addLayer so every show adds it back after whatever layers were added
		// since.
		if (pauseMenu.hasParent())
			pauseMenu.remove();
		// The bonus is reset and its cue replayed on every show, not only the first.
		pauseMenu.resetBonus();
		pauseMenu.showBonusCue();
		addLayer(pauseMenu);
		
		// The top bar stays hidden until hidePauseMenu runs.
		topBar.setVisible(false);
	}
	
	public void hidePauseMenu() {
		if (pauseMenu != null)
			pauseMenu.remove();
		// The top bar is shown again even when the menu was never created.
		topBar.setVisible(true);
	}


	@Override
	public void hide() {
		super.hide();
		this.getInputMultiplexer().removeProcessor(backKeyListener);
	}
}
