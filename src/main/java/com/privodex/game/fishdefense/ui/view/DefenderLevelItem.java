/*
 * Builds one tier row once and lets the caller fill it. The constructor lays out a stacked icon
 * and lock, a level label, two 0-to-1 bars and a cost strip. setData writes one tier's values and
 * makes the row visible again, so a caller can hide rows it has no tier for. setLocked dims the
 * whole row.
 */
package com.privodex.game.fishdefense.ui.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar.ProgressBarStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.hud2.FrameDrawable;
import com.privodex.game.fishdefense.hud2.IconImage;
import com.privodex.game.fishdefense.model.DefenderInfo;

/**
 * One tier of a defender: its animation and level, bars for combat and dps relative to the
 * strongest tier, and its price, material and diamond costs. A locked tier is dimmed under a lock.
 */
public class DefenderLevelItem extends Table {
	private final IconImage icon;
	private final Image lockImage;
	private final Label levelLabel, priceLabel, materialLabel, diamondLabel;
	private final ProgressBar combatBar, dpsBar;

	public DefenderLevelItem() {
		GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
		Skin skin = assets.getSkin();
		LabelStyle style = new LabelStyle(assets.getSmallFont(), Color.WHITE);
		ProgressBarStyle barStyle = new ProgressBarStyle();
		barStyle.background = skin.getDrawable("progress_bar_bg");
		barStyle.knobBefore = skin.getDrawable("progress_bar_fg");

		setBackground(skin.getDrawable("view_bg"));
		icon = new IconImage(null, Scaling.fit);
		lockImage = new Image(skin.getDrawable("ic_lock"), Scaling.none);
		// The lock is added after the icon, so the Stack draws it on top; Scaling.none keeps it at
		// its own size inside the 60-pixel cell.
		add(new Stack(icon, lockImage)).size(60).padRight(6);
		add(levelLabel = new Label("", style)).left();
		row();
		// The bar runs from 0 to 1 in steps of 0.01. setValue clamps to this range and rounds to
		// the step, so a ratio of 0.456 shows as 0.46 and 1.3 as a full bar.
		add(combatBar = new ProgressBar(0, 1, 0.01f, false, barStyle)).colspan(2).fillX();
		row();
		add(dpsBar = new ProgressBar(0, 1, 0.01f, false, barStyle)).colspan(2).fillX();
		row();
		Table costs = new Table();
		costs.add(new Image(skin.getDrawable("ic_coins_small")));
		costs.add(priceLabel = new Label("", style)).padRight(6);
		costs.add(materialLabel = new Label("", style)).padRight(6);
		costs.add(new Image(skin.getDrawable("ic_diamond"), Scaling.fit)).size(20);
		costs.add(diamondLabel = new Label("", style));
		add(costs).colspan(2);
	}

	public void setData(DefenderInfo info, int index, float combatRatio, float dpsRatio, int price, int material, int diamond) {
		icon.setDrawable(new FrameDrawable(info.animation));
		// index is zero-based: index 0 shows Lv.1.
		levelLabel.setText(String.format("Lv.%d", index + 1));
		combatBar.setValue(combatRatio);
		dpsBar.setValue(dpsRatio);
		priceLabel.setText(String.valueOf(price));
		materialLabel.setText(String.valueOf(material));
		diamondLabel.setText(String.valueOf(diamond));
		setVisible(true);
	}

	public void setLocked(boolean locked) {
		lockImage.setVisible(locked);
		// Alpha on the table's colour fades every child, the icon and the cost strip included, not
		// just the lock.
		getColor().a = locked ? 0.5f : 1f;
	}
}
