/*
 * Play-screen HUD with the score, a countdown of drop-game time, rising score popups and a dimmed
 * bonus panel with a 3-2-1 cue. showBonusCue starts a chain in which each cue's last action runs
 * BonusCountdownStep, which lowers bonusChances and calls back here until the count drops below
 * zero and spawnDrop starts the drop game. Score popups come from a pool and go back through their
 * remover action, and resetBonus rearms the countdown and shows the panel again.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Pool;
import com.core.app.service.ServiceLocator;
import com.gamekit.base.ui.BaseGroup;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.logic.GameLoop;
import com.privodex.game.fishdefense.screen.PlayScreen;
import com.privodex.game.fishdefense.system.game.DropGameSystem;

public class ScoreHud extends BaseGroup {

	Label scoreLabel;

	Label timerLabel;

	float timer;

	Table bonusTable;

	/**
	 * Cues left before the drop game starts; set to 3 at construction and by resetBonus, and
	 * lowered by BonusCountdownStep.
	 */
	int bonusChances;

	Pool<Label> popupPool;

	PlayScreen stage;
	
	public ScoreHud(PlayScreen stage) {
		this.bonusChances = 3;
		this.popupPool = new ScorePopupPool(this);
		this.stage = stage;
		setSize(1280, 720);
		buildHud();
	}

	private void buildHud() {
		GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
		Skin skin = assets.getSkin();

		Image scoreCaption = new Image(skin.getDrawable("text_score"));
		scoreCaption.pack();
		// Top-left with a 10-pixel margin; the score label sits just right of this caption at the
		// same y.
		scoreCaption.setPosition(10, getHeight() - scoreCaption.getHeight()
				- 10);
		addActor(scoreCaption);

		scoreLabel = new Label("0", new Label.LabelStyle(assets
				.loadFont(GameAssets.scoreFontPath), Color.WHITE));
		scoreLabel.setPosition(scoreCaption.getX() + scoreCaption.getWidth(),
				scoreCaption.getY());
		addActor(scoreLabel);

		timerLabel = new Label("90", new Label.LabelStyle(assets
				.loadFont(GameAssets.scoreFontPath), Color.WHITE));
		timerLabel.setPosition(getWidth() - timerLabel.getWidth() - 10,
				scoreCaption.getY());
		addActor(timerLabel);

		bonusTable = new Table();
		bonusTable.setFillParent(true);
		Sprite sprite = new Sprite(assets.getBlackTexture());
		sprite.setAlpha(0.6f);
		SpriteDrawable drawable = new SpriteDrawable(sprite);
		bonusTable.setBackground(drawable);

		// An empty 350-pixel row pushes the captions down the full-screen panel.
		bonusTable.add().height(350);
		bonusTable.row();
		bonusTable
				.add(
						new Label("Bonus Round", new Label.LabelStyle(assets
								.getNumberFont(), Color.YELLOW)))
				.expandX().center();

		bonusTable.row();
		bonusTable
				.add(
						new Label("Collect as many shells as you can",
								new Label.LabelStyle(assets.getChineseFont(),
										Color.GREEN)))
				.expandX().center().padTop(20);

		HorizontalGroup tanks = new HorizontalGroup();
		tanks.space(40);
		tanks.addActor(new TankInfoGroup(this, 6001));
		tanks.addActor(new TankInfoGroup(this, 6002));
		tanks.addActor(new TankInfoGroup(this, 6003));
		tanks.addActor(new TankInfoGroup(this, 6004));
		VerticalGroup totalCoin = new VerticalGroup();
		totalCoin.addActor(new Image(skin.getDrawable("ic_star")));
		totalCoin.addActor(new Label(String.valueOf(30), new Label.LabelStyle(
				assets.getChineseFont(), Color.WHITE)));
		tanks.addActor(totalCoin);

		bonusTable.row();
		bonusTable.add(tanks).expand().center().top().padTop(20);

		addActor(bonusTable);
	}

	final void spawnDrop() {
		GameLoop loop = ServiceLocator.getInstance().get(GameLoop.class);
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		// Drops per game: one per five completed fish, capped by the drop game's limit; 23 fish
		// with a limit of 3 gives min(3, 4) = 3.
		int count = Math.min(profile.dropGameData.getLimit(),profile.tank.countCompletedFish() / 5);
		loop.begin();
		loop.clock.world.getSystem(DropGameSystem.class)
				.start(count);
		loop.end();
	}

	/**
	 * 设定分数
	 */
	public void setScore(int score) {
		scoreLabel.setText(String.valueOf(score));
	}

	public void update(int score, float x, float y) { showScorePopup(score, x, y); }

	public void showScorePopup(int score, float x, float y) {
		Label label = popupPool.obtain();
		label.setText("+" + score);
		// Fade in for 0.3 s, hold 0.3 s, then rise 100 pixels while fading out over 0.3 s before
		// the remover frees the label. A label reused from the pool was left at alpha 0, so its
		// fade-in is visible, while a new label starts opaque.
		SequenceAction action = Actions.sequence(Actions.fadeIn(0.3f), Actions
				.delay(0.3f), Actions.parallel(Actions.fadeOut(0.3f), Actions
				.moveBy(0, 100, 0.3f, Interpolation.pow2Out)), Actions
				.run(new ScorePopupRemover(this, label)));
		label.pack();
		label.setOrigin(label.getWidth() / 2, label.getHeight() / 2);
		// Centres the label on (x, y): a 40x20 label at (300, 200) gets its corner at (280, 190).
		label.setBounds(x - label.getWidth() / 2, y - label.getHeight() / 2,
				label.getWidth(), label.getHeight());
		addActor(label);
		label.addAction(action);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		timer += delta;
		// Refreshes the text roughly every 0.3 s with whole seconds of drop-game time, floored at
		// 0, so 12.7 reads 12 and any negative time reads 0.
		if (timer > 0.3f) {
			timer = 0;
			DropGameSystem dropSystem = stage.getGame().getEngine().getWorld().getSystem(DropGameSystem.class);
			timerLabel.setText(String.valueOf(Math.max(0, (int) dropSystem.gameTime)));
		}
	}

	public void showBonusCue() {
		Image image = new Image();
		GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
		Skin skin = assets.getSkin();

		// Picks text3, text2 or text1 for 3, 2 or 1 chances left; at 0 no drawable is set, so the
		// cue is an empty image that only times the last step before the drop game.
		if (bonusChances > 0) {
			image.setDrawable(skin.getDrawable(bonusChances == 1 ? "text1"
					: (bonusChances == 2 ? "text2" : "text3")));
		}
		image.pack();
		float w = image.getWidth();
		float h = image.getHeight();
		image.setScale(3, 3);
		image.getColor().a = 0;

		// Bounds use the unscaled size so the cue is centred 100 pixels above the screen middle;
		// the centre origin makes it scale around that point.
		image.setBounds((stage.getWidth() - w) * 0.5f, (stage.getHeight() - h)
				* 0.5f + 100, w, h);
		image.setOrigin(w * 0.5f, h * 0.5f);
		// Each cue runs a 0.3 s zoom-in with fade-in, a 0.3 s hold, then a 0.2 s fade-out while it
		// stretches wide and flat, and finally BonusCountdownStep, about 0.8 s per count.
		image.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1,
				1, 0.3f), Actions.fadeIn(0.3f)), Actions.delay(0.3f), Actions
				.parallel(Actions.fadeOut(0.2f), Actions.scaleTo(3, 0.3f, 0.2f)),
				Actions.run(new BonusCountdownStep(this, image))));
		addActor(image);
	}

	public void resetBonus() {
		// Rearms the 3-2-1 countdown and brings back the panel that the last cue faded out.
		bonusChances = 3;
		bonusTable.addAction(Actions.alpha(1));
	}
}
