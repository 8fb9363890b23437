/*
 * Horizontal row that shows a localized gain caption, an animated icon and a yellow "x N" count;
 * it is built once and refilled through setReward each time the pool hands it out.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.AnimationCache;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.hud2.FrameDrawable;
import com.privodex.game.fishdefense.hud2.IconImage;

class RewardRow extends HorizontalGroup {
	final MessageStack owner;

	IconImage icon;
	Label amountLabel;

	public RewardRow(MessageStack owner) {
		this.owner = owner;
		GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
		I18nManager localizer = ServiceLocator.getInstance().get(I18nManager.class);
		AnimationCache animationCache = ServiceLocator.getInstance().get(AnimationCache.class);
		Label.LabelStyle style = new Label.LabelStyle(assets.getChineseFont(), Color.YELLOW);
		Label gainLabel = new Label(localizer.getText("text_gain"), style);
		// Starts with the golden coin animation; setReward replaces it with the reward's own
		// animation.
		icon = new IconImage(new FrameDrawable(animationCache.getAnimation("coins_golden")));
		amountLabel = new Label("", style);
		// Two pixels between the caption, icon and count.
		space(2);
		addActor(gainLabel);
		addActor(icon);
		addActor(amountLabel);
	}

	public void setReward(Animation animation, int count) {
		icon.setDrawable(new FrameDrawable(animation));
		// A count of 12, for example, reads "x 12".
		amountLabel.setText(String.format("x %d", count));
	}
}
