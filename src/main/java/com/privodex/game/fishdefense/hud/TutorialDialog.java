/*
 * Tutorial overlay that plays a scripted conversation over a faint full-screen scrim, in a bottom
 * text box with a speaker portrait. start loads the lines for a dialog id, attaches the overlay to
 * the given container and shows the first line at once; after that, each tap on the scrim or the
 * text calls showNextLine. Taps are ignored until waitTime seconds have passed since start, and a
 * tap after the last line closes the overlay, disposes the scrim texture and posts onFinish on the
 * event bus.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.framework.core.service.EventBus;
import com.core.app.service.ServiceLocator;
import com.gamekit.base.ui.BaseGroup;
import com.c.a.d.c_2;
import com.privodex.game.fishdefense.factory.AnimationCache;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.hud2.FrameDrawable;
import com.privodex.game.fishdefense.hud2.IconImage;
import com.privodex.game.fishdefense.model.FishDialog;

public class TutorialDialog extends BaseGroup {

	// 辅助教程UI----------------------------------------------
	private Table table;

	private IconImage portrait;

	/**
	 * Full-screen click catcher; start gives it a new texture after close has disposed the old
	 * one.
	 */
	private Image scrim;

	private Texture scrimTexture;

	private Label textLabel;
	
	private Array<FishDialog> lines;

	private int lineIndex;
	
	private int lineCount;
	
	private ClickListener clickListener;
	
	private Runnable onFinish;
	
	
	/**
	 * 设定最短刷新时间
	 */
	private float waitTime;
	
	/**
	 * 间隔时间
	 */
	private float elapsed;
	
	public TutorialDialog() {
		clickListener =new TutorialClickListener(this);
		buildLayout();
		setSize(1280, 720);
	}

	
	private void buildLayout() {
		GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
		Skin skin = assets.getSkin();
		
		AnimationCache animationCache = ServiceLocator.getInstance().get(AnimationCache.class);
		
		I18nManager localizer = ServiceLocator.getInstance().get(I18nManager.class);
		
		scrimTexture = createScrimTexture();
		
		// Scrim background
		Image image = new Image(scrimTexture);
		scrim = image;
		image.setFillParent(true);
		addActor(image);
		image.addListener(clickListener);
		
		table = new Table();
		table.setSize(1000, 180);
		// The portrait starts on the guppy animation and is swapped or hidden for each line.
		table.add(portrait = new IconImage(new FrameDrawable(animationCache.getAnimation("guppy_big_move"))))
				.padTop(-20)
				.left()
				.top();

		textLabel = new Label("", new Label.LabelStyle(assets.getChineseFont(), Color.WHITE));
		textLabel.setWrap(true);
		textLabel.setAlignment(Align.topLeft);
		textLabel.setFontScale(0.8f);
		textLabel.setText("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
		textLabel.addListener(clickListener);
		table
				.add(textLabel)
				.expand()
				.fillY()
				.width(600)
				.pad(20, 20, 20, 30)
				.left();

		table.row();
		Label tapToNext = new Label(localizer.getText("tip_tap_to_next"), new Label.LabelStyle(assets.getChineseFont(), Color.WHITE));
		table
				.add(tapToNext)
				.colspan(2)
				.right()
				.padRight(150)
				.padBottom(10);
		tapToNext.setFontScale(0.6f);

		table.setBackground(skin.getDrawable("dlg_black_bg"));
		// Centres the 1000-wide box horizontally, at x = (1280 - 1000) / 2 = 140, and places it 60
		// pixels above the bottom.
		table.setPosition((1280 - table.getWidth()) / 2, 60);
		addActor(table);
	}
	
	public void start(c_2 container, int dialogId,
			Runnable onFinish,float waitTime) {
		lines = ServiceLocator.getInstance().get(Profile.class).conversationData.getDialog(dialogId);
		lineIndex = 0;
		lineCount = dialogId;
		this.onFinish = onFinish;
		this.waitTime = waitTime;

		// close disposes and clears the texture, so a restarted dialog builds a fresh one and
		// points the scrim at it.
		if (scrimTexture == null) {
			scrimTexture = createScrimTexture();
			scrim.setDrawable(new TextureRegionDrawable(new TextureRegion(scrimTexture)));
		}
		container.addLayer(this);
		// The wait timer counts from here and is not reset for each line.
		elapsed = 0;
		showNextLine();
	}
	private Texture createScrimTexture() {
		// A 2x2 black pixmap at alpha 0.1 is stretched over the screen; the pixmap is freed once
		// it has been uploaded to the texture.
		Pixmap pixmap = new Pixmap(2, 2, Pixmap.Format.RGBA4444);
		pixmap.setColor(0, 0, 0, 0.1f);
		pixmap.fill();
		Texture texture = new Texture(pixmap);
		pixmap.dispose();
		return texture;
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		elapsed+=delta;
	}
	public void close(){
		remove();
		// Disposed after removal, so the detached scrim is no longer drawn with it.
		if (scrimTexture != null) {
			scrimTexture.dispose();
			scrimTexture = null;
		}
		// Posts event 1026 with onFinish as its payload rather than running it directly.
		ServiceLocator.getInstance().get(EventBus.class).post(1026, onFinish);
		
	}
	public void showNextLine() {
		// Closes when no lines were loaded, or when every line has been shown and the wait has
		// passed; if all lines are shown but the wait is still running, the tap does nothing.
		if (lines == null || (lineIndex >= lines.size && elapsed > waitTime )) {
			close();
		}else if(elapsed > waitTime || lineIndex == 0){
			FishDialog dl=lines.get(lineIndex);
			String say = dl.say;
			try {
				// The dialog text is a localization key; if the lookup throws, the raw key is
				// shown.
				say=ServiceLocator.getInstance().get(I18nManager.class).getText(dl.say);
			} catch (Exception e) {
				e.printStackTrace();
			}
			textLabel.setText(say);
			// A fish id of "-1" marks a line with no speaker portrait.
			if ("-1".equals(dl.fishId)) {
				portrait.setVisible(false);
			}else{
				AnimationCache animationCache = ServiceLocator.getInstance().get(AnimationCache.class);
				FrameDrawable drawable = new FrameDrawable(animationCache.getAnimation(dl.fishId));
				drawable.setLooping(true);
				portrait.setDrawable(drawable);
				portrait.setVisible(true);
			}
			lineIndex++;
		}
	}

}
