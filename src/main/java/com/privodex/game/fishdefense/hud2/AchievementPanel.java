/*
 * Shows one achievement as a table: an icon and three stars on the left, and title, reward,
 * wrapped description, progress bar and claim button on the right. bind stores the AchievementDef
 * as the table's user object and calls refresh. refresh reads the player's MilestoneTask for that
 * def from the Profile and updates the progress text, bar, reward, stars and claim-button
 * visibility. claim reads the same def and task, grants the reward for the current step, advances
 * the step and refreshes. refresh and claim both require bind to have been called first.
 */
package com.privodex.game.fishdefense.hud2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar.ProgressBarStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.SnapshotArray;
import com.core.app.service.ServiceLocator;
import com.core.engine.ui.GridGroup;
import com.privodex.game.fishdefense.logic.GameLoop;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.model.AchievementDef;
import com.privodex.game.fishdefense.model.MilestoneTask;

public class AchievementPanel extends Table {

	private Image spellIcon;
	private GridGroup starGroup;
	private Label titleLabel;
	private Label descriptionLabel;
	private ProgressBar progressBar;
	private Label progressLabel;
	private Label rewardLabel;
	private TextButton claimButton;

	/**
	 * Builds the widget tree right away; the texts and values set during the build are replaced on
	 * the first bind and refresh.
	 */
	public AchievementPanel() {
		build();
	}

	private void build() {
		GameAssets assets = ServiceLocator.getInstance()
				.get(GameAssets.class);
		Skin skin = assets.getSkin();
		I18nManager i = ServiceLocator.getInstance().get(I18nManager.class);
		LabelStyle style = new LabelStyle(assets.getChineseFont(), Color.WHITE);
		setBackground(skin.getDrawable("view_bg"));

		Table left = new Table();
		// The icon cell is fixed at 90, and bind swaps the drawable for def.icon.
		spellIcon = new Image(skin.getDrawable("tank_spell_bonus"));
		left.add(spellIcon).size(90).center();

		// add stars
		starGroup = new GridGroup(1, 3);
		// Three star images with the first one focused; refresh rewrites them by child index, so
		// the order in which they are added matters.
		for (int n = 0; n < 3; n++) {
			Image star = new Image(skin.getDrawable(n < 1 ? "ic_start_focus"
					: "ic_start_unfocus"));
			starGroup.addActor(star);
		}
		left.row();
		left.add(starGroup).center().padBottom(6);      
		add(left).pad(5);

		Table right = new Table();
		// The right table uses four columns: title, an expanding spacer, diamond icon and reward
		// amount; the description spans all four, and the progress bar spans three with the claim
		// button in the fourth.
		titleLabel = new Label("Collect Coins", style);
		right.add(titleLabel).left();
		right.add().expandX();
		// put diamond icon and reward amount label
		right.add(new Image(skin.getDrawable("ic_diamond"))).size(40);
		rewardLabel = new Label("x 100", style);
		right.add(rewardLabel).width(60).padRight(10).padLeft(4);
		right.row();
		descriptionLabel = new Label(
				"Your must collect 10000 coin to unlock this achievement. that's it.",
				style);
		right.add(descriptionLabel).fill().expand().colspan(4);
		descriptionLabel.setWrap(true);
		descriptionLabel.setFontScale(0.8f);
		descriptionLabel.setAlignment(Align.topLeft);

		// configure progress bar style
		ProgressBarStyle progressBarStyle = new ProgressBarStyle();
		progressBarStyle.background = skin.getDrawable("progress_bar_bg");
		progressBarStyle.knobBefore = skin.getDrawable("progress_bar_fg");

		Stack progressStack = new Stack();
		// Range 0 to 100 with step 1, so refresh gives it a percentage rather than the raw
		// milestone value.
		progressBar = new ProgressBar(0, 100, 1, false, progressBarStyle);
		progressBar.setValue(60);
		progressStack.add(progressBar);
		// Added to the stack after the bar so the "current/target" text is drawn on top of it.
		progressLabel = new Label("200/300", new Label.LabelStyle(
				assets.getSmallFont(), Color.WHITE));
		progressLabel.setAlignment(Align.center);
		progressStack.add(progressLabel);

		// configure claim button
		TextButtonStyle buttonStyle = new TextButtonStyle();
		buttonStyle.up = skin.getDrawable("btn_blue_h");
		buttonStyle.down = skin.getDrawable("btn_blue_n");
		buttonStyle.font = assets.getChineseFont();
		right.row();
		right.add(progressStack).expand().fill().pad(0, 0, 10, 0).colspan(3);

		claimButton = new TextButton(i.getText("text_claim"), buttonStyle);
		right.add(claimButton).pad(0, 0, 10, 10);
		claimButton.getLabel().setFontScale(0.6f);
		// The listener is given this panel.
		claimButton.addListener(new AchievementClaimListener(this));

		add(right).expand().fill();
		pad(5);
	}

	final void claim() {
		//1.check the achievement has been finished
		Profile p = ServiceLocator.getInstance().get(Profile.class);
		IntMap<MilestoneTask> milestones = p.tank.milestones;

		// Returns early when the player has no task for this achievement, when every target has
		// been claimed, or when the value has not reached the current step's target, so repeated
		// clicks grant nothing.
		AchievementDef def = (AchievementDef) getUserObject();
		MilestoneTask t = milestones.get(def.id);
		if (t == null || t.step >= def.targets.length)
			return;

		int curValue = t.value.get();
		if (curValue < def.targets[t.step])
			return;

		//2.grant reward
		Skin skin = ServiceLocator.getInstance().get(GameAssets.class).getSkin();
		// Reward and target share the step index: with targets {100, 500}, rewards {10, 50}, step
		// 0 and value 120, the player gets 10 diamonds and the step becomes 1.
		int num = def.rewards[t.step];
		p.userInfo.diamonds.add(num);
		Animation diamondAnim = new Animation(1f, skin.getRegion("ic_diamond_s"));
		FishDefenseGame.instance.getTipPanel().showReward(diamondAnim, num);
		
		ServiceLocator.getInstance().get(SoundManager.class).play("cached_diamond.wav");
		
		GameHelper.dispatchEvent(3004, null);
		
		//3.update milestone step
		t.step++;

		//4.refresh view
		refresh();

		//5.send event
		GameLoop gl = ServiceLocator.getInstance().get(GameLoop.class);
		gl.getOwner().notifyClaimed(def.type);
	}

	public void refresh() {
		Profile p = ServiceLocator.getInstance().get(Profile.class);
		Skin skin = ServiceLocator.getInstance().get(GameAssets.class).getSkin();
		IntMap<MilestoneTask> milestones = p.tank.milestones;
		AchievementDef def = (AchievementDef) getUserObject();
		MilestoneTask t = milestones.get(def.id);
		// Number of lit stars, equal to the count of claimed steps; stays 0 when the player has no
		// task yet.
		int star = 0;

		if (t == null) {
			progressLabel.setText(String.format("%d/%d", 0, def.targets[0]));
			rewardLabel.setText(String.format("x %d", def.rewards[0]));
			// The bar never goes below 4, so an unstarted milestone still shows a sliver.
			progressBar.setValue(4);
			claimButton.setVisible(false);
		} else {
			int curValue = t.value.get();
			// Clamping the index keeps the last target and reward on screen once every step is
			// claimed, instead of reading past the arrays.
			int targetValue = def.targets[Math.min(t.step, def.targets.length - 1)];
			progressLabel.setText(String.format("%d/%d", curValue, targetValue));
			rewardLabel.setText(String.format("x %d",
					def.rewards[Math.min(t.step, def.targets.length - 1)]));
			// Percentage of the target clamped to 4..100: 200 of 300 gives about 66.7, 0 gives 4,
			// and 450 of 300 gives 100.
			progressBar.setValue(MathUtils.clamp(curValue * 100f / targetValue,
					4, 100));
			// three stars at most
			if(t.step < 3)
				claimButton.setVisible(curValue >= targetValue);
			else
				claimButton.setVisible(false);
			// The claim button above shows only while the step is below 3 and the value has
			// reached the target; the step count then sets how many stars are lit.
			star = t.step;
		}

		//update star image
		SnapshotArray<Actor> children = starGroup.getChildren();
		// Star i is focused when i < star, so step 2 lights the first two of the three stars.
		for (int i = 0, size = children.size; i < size; i++) {
			Image starImage = (Image) children.get(i);
			starImage.setDrawable(skin.getDrawable(i < star ? "ic_start_focus"
					: "ic_start_unfocus"));
		}
	}

	public void bind(AchievementDef def) {
		Skin skin = ServiceLocator.getInstance().get(GameAssets.class).getSkin();
		Profile p = ServiceLocator.getInstance().get(Profile.class);
		IntMap<MilestoneTask> milestones = p.tank.milestones;
		MilestoneTask t = milestones.get(def.id);
		I18nManager i = ServiceLocator.getInstance().get(I18nManager.class);

		int targetValue = 0;
		// The description is formatted with the current step's target, or with the first target
		// when the player has no task yet, matching what refresh shows.
		if (t == null)
			targetValue = def.targets[0];
		else
			targetValue = def.targets[Math.min(t.step, def.targets.length - 1)];

		// fill view with def data
		spellIcon.setDrawable(skin.getDrawable(def.icon));
		titleLabel.setText(i.getText(def.title));
		descriptionLabel.setText(i.getFormatted(def.description, targetValue));

		// Must be set before refresh, which reads the definition back from the user object.
		setUserObject(def);
		refresh();
	}
}
