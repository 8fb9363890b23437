package com.privodex.game.fishdefense.ui.panel;

import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.model.FishSkill;
import com.privodex.game.fishdefense.model.SkillLevelEntry;
import com.privodex.game.fishdefense.ui.base.BaseDialog;

/**
 * Lists the skills of one fish category in a scrolling table, using SkillItem rows, and marks the
 * ones the fish has unlocked. showSkills rebuilds the table on each call. It first moves the
 * current rows into the items array so they can be reused. It then takes rows from there, or
 * creates new ones, for each skill. Rows left over stay in items for later calls.
 */
public class SkillListDialog extends BaseDialog {
	/**
	 * Spare SkillItem rows kept between showSkills calls.
	 */
	Array<SkillItem> items = new Array<SkillItem>();
	private Table itemTable;
	public SkillListDialog(Skin skin) {
		super(skin);
		configureButtons(true, true);
		setTitleVisible(true);
		
		Table root = new Table();
		itemTable = new Table();
		ScrollPane pane = new ScrollPane(itemTable);
		root.add(pane).pad(0, 20, 50, 20).height(450).width(680);
		setContent(root, 0, 0, 0, 0);
		
		setDialogSize(700, 500);
	}

	public void showSkills(FishSkill fishSkill) {
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		I18nManager i18n = ServiceLocator.getInstance().get(I18nManager.class);
		
		Array<SkillLevelEntry> skills = profile.fishSkillData.getSkills(fishSkill.category);
		setTitle(i18n.getFormatted("tip_fish_own_skills", i18n.getText(profile.storeData.getFish(fishSkill.category).nameKey)));
		
		// Recycle the existing rows before rebuilding the table
		Array<Cell> cells = itemTable.getCells();
		int len = cells.size;
		for (int i = 0; i < len; i++) {
			// This cast holds because only SkillItems are ever added to itemTable.
			items.add((SkillItem) cells.get(i).getActor());
		}
		// reset() removes the old cells and children, so the recycled rows can be added again.
		itemTable.reset();
		
		len = skills.size;
		for (int i = 0; i < len; i++) {
			SkillLevelEntry entry = skills.get(i);
			SkillItem item;
			if (this.items.size > 0) {
				// pop() takes the last spare row; new rows are made only when the spares run out.
				item = items.pop();
			} else {
				item = new SkillItem(this);
			}
			item.setData(profile.skillData.getSkill(entry.skillId));
			// The flag is true for indexes below the skill level. For example, with
			// level 2, rows 0 and 1 get true and rows 2 onward get false.
			item.setUnlocked(i < fishSkill.level);
			itemTable.add(item).expandX().fillX().pad(10, 20, 10, 20);
			itemTable.row();
		}
	}
}
