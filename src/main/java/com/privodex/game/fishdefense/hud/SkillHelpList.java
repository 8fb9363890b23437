/*
 * Left-aligned column of four skill description labels, built once and then rewritten by
 * updateSkills for the selected fish. Each label keeps the colour given at build time;
 * updateSkills either puts a single no-skill tip in the first label or shows one numbered line per
 * unlocked skill level and hides the rest.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.SnapshotArray;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.model.DefenderInfo;
import com.privodex.game.fishdefense.model.FishSkill;
import com.privodex.game.fishdefense.model.SkillLevelEntry;

/**
 * 下层显示
 */
public class SkillHelpList extends VerticalGroup {

	public SkillHelpList() {
		align(Align.left);
		buildSkillLabels();
	}

	private void buildSkillLabels() {
		I18nManager localizer = ServiceLocator.getInstance().get(I18nManager.class);
		GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
		assets.getSkin();

		Label.LabelStyle style = new Label.LabelStyle(assets.getChineseFont(), Color.WHITE);
		Label label;

		// Numbered 1 to 4 with text scaled to 0.6; the colours stay on the labels when
		// updateSkills later rewrites their text.
		label = new Label("1." + localizer.getText("skill_shout_desc"), style);
		addActor(label);
		label.setFontScale(0.6f);
		label.setColor(Color.GREEN);

		label = new Label("2." + localizer.getText("skill_death_sentry_desc"),
				style);
		addActor(label);
		label.setFontScale(0.6f);
		label.setColor(Color.ORANGE);

		label = new Label("3." + localizer.getText("skill_battle_cry_desc"),
				style);
		addActor(label);
		label.setFontScale(0.6f);
		label.setColor(Color.YELLOW);

		label = new Label("4." + localizer.getText("skill_mind_blast_desc"),
				style);
		addActor(label);
		label.setFontScale(0.6f);
		label.setColor(Color.RED);

	}

	/**
	 * 获取技能项目
	 */
	public void updateSkills(DefenderInfo info) {
		I18nManager localizer = ServiceLocator.getInstance().get(I18nManager.class);
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		Label label;

		int fishCat = info.category;
		FishSkill fishSkills = profile.tank.skills.get(fishCat);
		SnapshotArray<Actor> array = getChildren();
		// A null lookup for this category takes the no-skill branch.
		if (fishSkills == null) {
			int count = array.size;
			for (int i = 0; i < count; i++) {
				// Every child is cast to Label, which holds while only buildSkillLabels adds
				// children.
				label = (Label) array.get(i);
				if (i == 0) {
					label.setText(localizer.getText("tip_fish_no_skill"));
					// Full-size text for the tip; the skill branch sets 0.6 again when it reuses
					// this label.
					label.setFontScale(1f);
					label.setVisible(true);
				} else {
					label.setVisible(false);
				}
			}
		} else {
			int count = array.size;
			for (int i = 0; i < count; i++) {
				label = (Label) array.get(i);
				// Shows the first level lines: at level 2, labels 0 and 1 show the entries for
				// levels 1 and 2 and labels 2 and 3 are hidden; levels beyond the four labels are
				// not shown.
				if (i < fishSkills.level) {
					// show
					SkillLevelEntry entry = profile.fishSkillData.getEntry(info.category, i + 1);
					label.setText(String.format("%d.%s", i + 1, localizer.getText(profile.skillData.getSkill(entry.skillId).descKey)));
					label.setFontScale(0.6f);
					label.setVisible(true);
				} else {
					label.setVisible(false);
				}
			}
		}
	}
}
