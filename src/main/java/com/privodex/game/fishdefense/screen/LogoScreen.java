/*
 * Splash screen that shows a logo on black and plays a logo track. The logo fades in, is held,
 * fades out, and then LogoFinishCallback runs. Meanwhile act polls GameAssets every frame.
 * Whenever update returns true it calls initialize, and it calls game.initScenes only the first
 * time. show creates the texture and music that hide disposes, so shows and hides must alternate.
 */
package com.privodex.game.fishdefense.screen;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.gameframework.core.action.CallbackAction;
import com.gamekit.base.ui.BaseGroup;
import com.c.a.d.c_2;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.GamePreferences;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.factory.GameAssets;

public class LogoScreen extends c_2 {
	Table root;
	Image logoImage;
	FishDefenseGame game;
	GameAssets assets;
	boolean started;
	Music music;
	Texture logoTexture;
	
	public LogoScreen(final FishDefenseGame game) {
		this.game = game;
		buildLayout();
		// Assigned after buildLayout but before any act call, which depends on it.
		assets = ServiceLocator.getInstance().get(GameAssets.class);
	}
	
	private void buildLayout() {
		BaseGroup container = new BaseGroup();
		root = new Table();
		root.setFillParent(true);
		
		// A 4×4 black pixmap becomes the table background; disposing it right after is fine
		// because the Texture already holds the pixels.
		Pixmap pmap = new Pixmap(4, 4, Format.RGB565);
		pmap.setColor(Color.BLACK);
		pmap.fill();
		root.setBackground(new TextureRegionDrawable(new TextureRegion(new Texture(pmap))));
		pmap.dispose();

		logoTexture = new Texture(Gdx.files.internal("data/textures/sign.png"));
		logoTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		logoImage = new Image(new TextureRegionDrawable(new TextureRegion(logoTexture)));
		logoImage.pack();
		// The logo starts fully transparent with its origin at the center, so fading and scaling
		// work around its middle.
		logoImage.setColor(1, 1, 1, 0);
		logoImage.setOrigin(logoImage.getWidth() / 2, logoImage.getHeight() / 2);
		root.add(logoImage).expand().center();
		
		container.addActor(root);
		container.setSize(1280f, 720f);
		addLayer(container);
	}


	@Override
	public void show() {
		super.show();
		// The logo texture released in hide is created again when the screen is shown once more.
		if (logoTexture == null) {
			logoTexture = new Texture(Gdx.files.internal("data/textures/sign.png"));
			logoTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			logoImage.setDrawable(new TextureRegionDrawable(new TextureRegion(logoTexture)));
		}
		
		// A new Music is created on each show and disposed in hide; the volume is read from
		// preferences at show time.
		music = Gdx.audio.newMusic(Gdx.files.internal("logo.ogg"));
		music.setVolume(GamePreferences.getMusicVolume());
		music.play();
		// Drops leftover actions so a repeated show starts the sequence once, from the beginning.
		logoImage.clearActions();
		
		// The sequence is a 1 s fade-in, a 2.5 s hold and a 0.4 s fade-out, so the callback fires
		// about 3.9 s after show.
		SequenceAction sa = sequence(
				parallel(
						scaleTo(1.0f, 1.0f, 1.0f),
						fadeIn(1.0f, Interpolation.exp10In)
				),
				delay(2.5f),
				fadeOut(0.4f),
				CallbackAction.create(new LogoFinishCallback(this))
		);

		logoImage.addAction(sa);
	}

	@Override
	public void act(float delta) {
		// poll asset loading until it is done
		if (assets.update()) {
			assets.initialize();
			// started makes initScenes run only once, even though initialize runs again on every
			// frame in which update returns true.
			if (!started) {
				game.initScenes();
			}
			started = true;
		}
		// Actions advance after the loading check, so the logo sequence keeps running while assets
		// load.
		super.act(delta);
	}

	@Override
	public void hide() {
		super.hide();
		// The null checks and resets let hide run more than once without disposing the same object
		// twice.
		if (logoTexture != null) {
			logoTexture.dispose();
			logoTexture = null;
		}
		
		if (music != null) {
			music.dispose();
			music = null;
		}
	}

}
