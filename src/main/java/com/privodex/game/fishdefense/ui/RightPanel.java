/*
 * Rebuilds a one-column list from the profile's tank spell timers each time refresh runs: every
 * timer with time left becomes an icon above its remaining time.
 */
package com.privodex.game.fishdefense.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.Scaling;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.AnimationCache;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.hud.GameHud;
import com.privodex.game.fishdefense.hud2.FrameDrawable;
import com.privodex.game.fishdefense.hud2.IconImage;

/**
 * Right column of the tank screen: the tank magic now running (items 7001-7005), each with its
 * icon and the time left, refreshed with the tank's tick.
 */
public class RightPanel extends Table {
	final GameHud hud;

	public RightPanel(GameHud hud) {
		this.hud = hud;
		top();
	}

	public void refresh() {
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		LabelStyle style = new LabelStyle(ServiceLocator.getInstance().get(GameAssets.class).getSmallFont(), Color.WHITE);
		// Old rows are dropped first, so repeated refreshes replace the list instead of stacking
		// it; rows follow the map's iteration order, not key order.
		clearChildren();
		for (IntIntMap.Entry e : profile.tank.spellTimers) {
			if (e.value <= 0) continue;
			String animation = profile.itemData.getItem(e.key).spriteName;
			add(new IconImage(new FrameDrawable(ServiceLocator.getInstance().get(AnimationCache.class).getAnimation(animation)), Scaling.fit)).size(60);
			row();
			// The value is read as seconds: 125 gives 125 / 60 = 2 and 125 % 60 = 5, so "02:05";
			// past 5999 the minutes take three digits.
			add(new Label(String.format("%02d:%02d", e.value / 60, e.value % 60), style)).padBottom(6);
			row();
		}
	}
}
