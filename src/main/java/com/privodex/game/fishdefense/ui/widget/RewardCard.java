/*
 * Keeps three star images and swaps their drawables instead of rebuilding them. setStars lights
 * each star whose index is below count: 2 lights the first two, 0 or less lights none, and 3 or
 * more lights all.
 */
package com.privodex.game.fishdefense.ui.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.GameAssets;

/**
 * Banner of three stars, lit up to the mission's result.
 */
public class RewardCard extends Table {
	private final Image[] stars = new Image[3];

	public RewardCard() {
		Skin skin = ServiceLocator.getInstance().get(GameAssets.class).getSkin();
		for (int i = 0; i < stars.length; i++) {
			// Every star starts unlit until setStars is called.
			add(stars[i] = new Image(skin.getDrawable("ic_start_unfocus"), Scaling.fit)).size(120).pad(10);
		}
	}

	public void setStars(int count) {
		Skin skin = ServiceLocator.getInstance().get(GameAssets.class).getSkin();
		for (int i = 0; i < stars.length; i++) {
			stars[i].setDrawable(skin.getDrawable(i < count ? "ic_start_focus" : "ic_start_unfocus"));
		}
	}
}
