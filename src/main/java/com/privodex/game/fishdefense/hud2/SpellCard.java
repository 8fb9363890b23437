/*
 * Card for one potion type, stored as an Integer user object. refresh looks up the player's level
 * for that type in the Profile and fetches the matching TankUpgrade from the profile's upgrade
 * table. It then fills the icon, name, description, level pips and unlock tip. A level of -1 marks
 * the card locked: refresh shows the unlock level and draw renders the whole card through the
 * locked shader. refresh must run after the user object is set, and again when the level changes,
 * since draw reads the stored level.
 */
package com.privodex.game.fishdefense.hud2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.SnapshotArray;
import com.core.app.service.ServiceLocator;
import com.core.engine.ui.GridGroup;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.model.TankUpgrade;
import com.privodex.game.fishdefense.model.TankUpgradeTable;
import com.privodex.game.graphics.Shaders;

public class SpellCard extends Table {
	Image spellIcon;
	GridGroup levelPips;
	Label nameLabel, descriptionLabel, tipLabel;
	/**
	 * Set only by refresh, and -1 means locked; before the first refresh it is 0, so the card
	 * draws unlocked.
	 */
	int level;

	public SpellCard() {
		buildLayout();
	}

	private void buildLayout() {
		GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
		Skin skin = assets.getSkin();
		I18nManager i18n = ServiceLocator.getInstance()
				.get(I18nManager.class);

		setBackground(skin.getDrawable("view_bg"));
		LabelStyle style = new LabelStyle(assets.getChineseFont(), Color.WHITE);

		row().height(10);
		// Hidden until refresh finds the card locked and replaces the text with the real unlock
		// level.
		add(tipLabel = new Label(
				i18n.getFormatted("tip_unlock_at_level", 10), style))
				.colspan(2).center().height(10);
		tipLabel.setFontScale(0.8f);
		tipLabel.setVisible(false);
		row();
		add(spellIcon = new Image(skin
				.getDrawable("ic_spell4"))).pad(0,12,10,0);

		Table t = new Table();
		t.defaults().height(40);
		t.add(nameLabel = new Label("Lightning", style))
				.left().colspan(2).top().expandX().fillX();
		t.row();
		t.add(new Label("Lv:", style)).right().top();
		// Six pips; refresh hides those at or beyond the current level.
		levelPips = new GridGroup(1, 6);
		for (int i = 0; i < 6; i++) {
			levelPips.addActor(new Image(skin.getDrawable("ic_start_focus")));
		}
		t.add(levelPips).expand().left();
		add(t).expand().center().left()
				.pad(20).padTop(0).expandX().fillX();

		row();
		add(descriptionLabel = new Label(
				"use as ssse abc heello workd my abdc is it ok.", new LabelStyle(assets.getChineseFont(), Color.WHITE))).fill().expand().colspan(2).padLeft(10);
		descriptionLabel.setWrap(true);
		descriptionLabel.setFontScale(0.7f);
		descriptionLabel.setAlignment(Align.topLeft);

		pad(16);
		GameHelper.setupView(this);
	}

	public boolean isLocked() {
		return level == -1;
	}

	public void refresh() {
		Skin skin = ServiceLocator.getInstance().get(GameAssets.class).getSkin();
		Profile d = ServiceLocator.getInstance().get(Profile.class);
		TankUpgradeTable table = d.magicPotionData;
		I18nManager i18n = ServiceLocator.getInstance().get(I18nManager.class);
		
		// A missing user object fails here on unboxing, so it must be set before refresh is
		// called.
		int type = (Integer) getUserObject();
		level = d.tank.getPotionLevel(type);
		// This local shadows the field and is at least 1, so a locked card (-1) still finds the
		// level 1 upgrade for its name, icon and unlock level, and shows one pip.
		int level = Math.max(1,this.level);
		TankUpgrade up = table.findByLevel(type,
				level);

		if (isLocked()) {
			tipLabel.setText(i18n
					.getFormatted("tip_unlock_at_level", up.unlockTankLevel));
			tipLabel.setVisible(true);
			nameLabel.setText(GameHelper.stripMarkup(i18n.getText(up.name)));
		} else {
			tipLabel.setVisible(false);
			nameLabel.setText(i18n.getText(up.name));
		}

		spellIcon.setDrawable(skin.getDrawable(up.icon));
		// The capacity text in parentheses is appended only when the card is unlocked.
		String description = isLocked() ? i18n.getText(up.desc)
				: i18n.getText(up.desc)
						+ "("
						+ i18n.getFormatted("tip_potion_capacity", up.capacity)
						+ ")";
		descriptionLabel.setText(description);
		SnapshotArray<Actor> children = levelPips.getChildren();
		for (int i = 0, size = children.size; i < size; i++) {
			// With level 3, pips 0 to 2 stay visible and 3 to 5 are hidden.
			children.get(i).setVisible(i < level);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (level == -1)
			batch.setShader(Shaders.lockedShader);
		super.draw(batch, parentAlpha);
		// Resetting to null returns the batch to its default shader, so actors drawn after this
		// card are not affected.
		if (level == -1)
			batch.setShader(null);
	}
}
