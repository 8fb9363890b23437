/*
 * Bottom-aligned column rebuilt from the profile on each refresh: every entry of the tank's potion
 * map becomes an icon row and a count row.
 */
package com.privodex.game.fishdefense.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.Scaling;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.Profile;

/**
 * Lower left column of the tank screen: the potions held, each with its icon and count.
 */
public class LowerLeftPanel extends Table {

	public LowerLeftPanel() {
		bottom();
	}

	public void refresh() {
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
		Skin skin = assets.getSkin();
		LabelStyle style = new LabelStyle(assets.getSmallFont(), Color.WHITE);
		// Old rows are removed first, so repeated refreshes do not stack duplicates; with no
		// potion map the column stays empty.
		clearChildren();
		if (profile.tank.potionLevels == null) return;
		for (IntIntMap.Entry e : profile.tank.potionLevels) {
			int level = profile.tank.getPotionLevel(e.key);
			// The level is raised to at least 1 before the lookup, so a potion at level 0 shows
			// the level-1 icon, fitted in a 60 by 60 cell.
			add(new Image(skin.getDrawable(profile.magicPotionData.get(e.key, Math.max(1, level)).icon), Scaling.fit)).size(60);
			row();
			add(new Label("x " + e.value, style)).padBottom(6);
			row();
		}
	}
}
