/*
 * Shows a fish animation with its kill count below. setFishId reads the "name" entry of the fish's
 * config as the animation key and wraps the cached animation in a FrameDrawable. setCount writes
 * the count separately, and asEnemy or asDefender only tint it.
 */
package com.privodex.game.fishdefense.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.AnimationCache;
import com.privodex.game.fishdefense.factory.FishConfigs;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.hud2.FrameDrawable;
import com.privodex.game.fishdefense.hud2.IconImage;

/**
 * Kill count of one fish on the result screen: its animation over "x count". Enemy and defender
 * cells differ in their count colour; fish id -1 leaves the cell empty.
 */
public class ResultCell extends Table {
	private final IconImage icon;
	private final Label countLabel;

	public ResultCell() {
		add(icon = new IconImage(null, Scaling.fit)).expand().fill();
		row();
		add(countLabel = new Label("", new LabelStyle(ServiceLocator.getInstance().get(GameAssets.class).getSmallFont(), Color.WHITE)));
	}

	public void asEnemy() {
		// The label colour multiplies the style's white font colour, so the text shows as pure
		// red, or pure green for a defender.
		countLabel.setColor(Color.RED);
	}

	public void asDefender() {
		countLabel.setColor(Color.GREEN);
	}

	public void setFishId(int fishId) {
		if (fishId == -1) {
			icon.setDrawable(null);
			// Only the empty case clears the text; for a real fish the old count stays until
			// setCount is called.
			countLabel.setText("");
		} else {
			String animation = ServiceLocator.getInstance().get(FishConfigs.class).getFishConfig(fishId).getString("name");
			icon.setDrawable(new FrameDrawable(ServiceLocator.getInstance().get(AnimationCache.class).getAnimation(animation)));
		}
	}

	public void setCount(int count) {
		countLabel.setText(String.format("x %d", count));
	}
}
