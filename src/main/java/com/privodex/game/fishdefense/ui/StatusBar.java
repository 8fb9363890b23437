/*
 * Shows the tank's level and the share of exp reached toward the next level, both read from the
 * profile on each refresh; playExpGain refreshes and then pulses the icon.
 */
package com.privodex.game.fishdefense.ui;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar.ProgressBarStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.Profile;

/**
 * Tank level and exp bar at the top left. The tank-exp icon that flies here ends in playExpGain.
 */
public class StatusBar extends Table {
	private final Image expIcon;
	private final Label levelLabel;
	private final ProgressBar expBar;

	public StatusBar() {
		GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
		Skin skin = assets.getSkin();
		add(expIcon = new Image(skin.getDrawable("ic_tank_exp"), Scaling.fit)).size(50);
		// Half of the 50-pixel cell, so the pulse scales the icon about its centre rather than its
		// corner.
		expIcon.setOrigin(25, 25);
		add(levelLabel = new Label("Lv.1", new LabelStyle(assets.getChineseFont(), Color.WHITE))).padLeft(5).padRight(5);
		ProgressBarStyle barStyle = new ProgressBarStyle();
		barStyle.background = skin.getDrawable("progress_bar_bg");
		barStyle.knobBefore = skin.getDrawable("progress_bar_fg");
		// percent of the exp needed for the next level
		expBar = new ProgressBar(0, 100, 1, false, barStyle);
		add(expBar).expandX().fillX();
		GameHelper.disableChildTouch(this);
	}

	public void refresh() {
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		levelLabel.setText(String.format("Lv.%d", profile.tank.getLevel()));
		// ProgressBar rounds the value to its step of 1 and clamps it to 0-100, so 57.6 shows as
		// 58.
		expBar.setValue(profile.tank.getExpPercent());
	}

	/** Shows the new exp with a pulse of the icon. */
	public void playExpGain() {
		refresh();
		// Cancels a pulse still running, so gains in quick succession restart the pulse; scaleTo
		// starts from whatever scale the icon has reached.
		expIcon.clearActions();
		// Up to 1.4 times in 0.15 s and back in 0.15 s, always ending at the normal scale of 1.
		expIcon.addAction(sequence(scaleTo(1.4f, 1.4f, 0.15f), scaleTo(1f, 1f, 0.15f)));
	}
}
