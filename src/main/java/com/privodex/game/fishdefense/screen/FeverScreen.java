/*
 * Fever-mode screen built from a background panel, a system renderer and a battle layer, added in
 * that order, with tap detection on the background image. A red overlay can blink a chosen number
 * of times and then remove and dispose itself through HideFeverTask. The result menu is created on
 * first use and reused after that. show adds this screen's input processor and hide removes it.
 * clear is overridden to show the result menu, so dispose calls the base clear directly.
 */
package com.privodex.game.fishdefense.screen;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.c.a.d.c_2;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.hud.BackgroundPanel;
import com.privodex.game.fishdefense.hud.BattleLayer;
import com.privodex.game.fishdefense.hud.ResultScreen;
import com.privodex.game.fishdefense.hud.SystemRenderer;

public class FeverScreen extends c_2 {
	private static final float[] SCALE_STEPS = {1.0f, 2.0f, 4.0f};
	BackgroundPanel battleLayer;
	SystemRenderer battleHud;
	BattleLayer feverPanel;
	ResultScreen feverMenu;
	boolean paused;
	Image overlay;
	FishDefenseGame game;
	float scale = 1.0f;
	
	InputAdapter inputProcessor = new FeverInputAdapter(this);
	
	public FeverScreen(Viewport viewport, int width, int height, SpriteBatch spriteBatch, FishDefenseGame game) {
		super(viewport, width, height, spriteBatch);
		this.game = game;
		battleLayer = new BackgroundPanel(this);
		TapListener tapListener = new TapListener(this);
		// TapListener on the background image turns short taps into an event carrying the stage
		// position.
		battleLayer.getImage().addListener(tapListener);
		feverPanel = new BattleLayer(this);
		// The order of these calls sets the layer order; showOverlay later inserts its image just
		// before feverPanel.
		addLayer(battleLayer);
		addLayer(battleHud = new SystemRenderer(this));
		addLayer(feverPanel);
	}
	
	@Override
	public void show() {
		super.show();
		// Paired with the removal in hide, so the processor is not registered twice across
		// repeated shows.
		getInputMultiplexer().addProcessor(inputProcessor);
	}

	public void showOverlay(int repeatCount) {
		// Only one overlay at a time: a call while one is still blinking is ignored, including its
		// repeat count.
		if (overlay != null) return;
		// Each call loads a fresh texture, which clearOverlay disposes when the overlay is
		// removed.
		Texture t = new Texture(Gdx.files.internal("data/textures/fever_red.png"));
		overlay = new Image(t);
		overlay.setFillParent(true);
		// addActorBefore puts the overlay just before feverPanel among the root's children, so it
		// draws beneath the battle layer.
		getRoot().addActorBefore(feverPanel, overlay);
		// Starts fully transparent. Each repeat fades to 0.6 over 0.5 s and back to 0 over 0.5 s,
		// so repeatCount 3 blinks for 3 s before HideFeverTask clears it.
		overlay.getColor().a = 0f;
		// blink overlay then hide
		overlay.addAction(sequence(
				repeat(repeatCount, sequence(
						alpha(0.6f, 0.5f),
						alpha(0.0f, 0.5f))),
				run(new HideFeverTask(this))));
	}

	public void clearOverlay() {
		if (overlay != null) {
			// Image(Texture) wraps the texture in a TextureRegionDrawable, so this cast holds for
			// overlays made by showOverlay.
			TextureRegion region = ((TextureRegionDrawable)overlay.getDrawable()).getRegion();
			overlay.remove();
			// The image leaves the stage before its texture is disposed, so it is not drawn with a
			// freed texture.
			region.getTexture().dispose();
			// Resetting to null lets the next showOverlay call create a new overlay.
			overlay = null;
		}
	}
	
	public void showFeverMenu() {
		// Created and added as a layer only once; later calls just show it again.
		if (feverMenu == null) {
			feverMenu = new ResultScreen(this);
			addLayer(feverMenu);
		}
		feverMenu.setVisible(true);
		// Refreshed on every show, so the menu reflects the state at that moment.
		feverMenu.refresh();
	}
	
	public void hideFeverMenu() {
		if (feverMenu != null) {
			feverMenu.setVisible(false);
		}
	}

	public BattleLayer getFeverPanel() {
		return feverPanel;
	}

	/**
	 * Both this and getSimulation return the same BattleLayer as getFeverPanel.
	 */
	public BattleLayer getBattleLayer() { return getFeverPanel(); }

	public BattleLayer getSimulation() { return getFeverPanel(); }

	/**
	 * Only hides the result menu; the overlay is left as it is.
	 */
	public void closePopups() { hideFeverMenu(); }

	public void showFlag(int repeatCount) { showOverlay(repeatCount); }

	/** Mission over (2013): shows the result menu; Stage.clear() would remove every layer. */
	@Override
	public void clear() { showFeverMenu(); }

	/** Stage.dispose() clears through clear(), which here would show the result menu. */
	@Override
	public void dispose() { super.clear(); }

	public FishDefenseGame getGame() {
		return game;
	}

	public void pause() {
		paused = true;
	}
	
	public void resume() {
		paused = false;
	}

	public void freeze() { pause(); }

	public void start() { resume(); }

	@Override
	public void hide() {
		super.hide();
		// Undoes the registration done in show.
		getInputMultiplexer().removeProcessor(inputProcessor);
	}
}
