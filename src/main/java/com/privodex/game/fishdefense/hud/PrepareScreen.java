/*
 * Mission preparation screen: a grid of defender cells, a row of level items for the defender in
 * focus, a portrait with a skill list, unit and score labels, a helper button and a start button.
 * setMission loads the LevelInfo and clears the selection. updateState must come after it, since
 * it reads mission to mark preset or locked cells, focus the first defender and refresh the
 * counters. Listeners created here call back into countSelected, populateDefenders and
 * showDefender, and they share the selected array, which is rebuilt on every count.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Scaling;
import com.core.app.service.ServiceLocator;
import com.gamekit.base.ui.BaseGroup;
import com.framework.core.ui.Grid;
import com.privodex.game.fishdefense.factory.AnimationCache;
import com.privodex.game.fishdefense.factory.FishConfigs;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.model.CategoryLevel;
import com.privodex.game.fishdefense.model.DefenderInfo;
import com.privodex.game.fishdefense.model.LevelInfo;
import com.privodex.game.fishdefense.model.MissionResult;
import com.privodex.game.fishdefense.model.SavedFish;
import com.privodex.game.fishdefense.model.TowerInfo;
import com.privodex.game.fishdefense.screen.GameScreen;
import com.privodex.game.fishdefense.ui.view.DefenderLevelItem;
import com.privodex.game.fishdefense.ui.view.IconButton;
import com.privodex.game.fishdefense.ui.view.TitleBar;
import com.privodex.game.fishdefense.ui.view.ValueLabel;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.widget.DefenderCell;
import com.privodex.game.fishdefense.hud2.FrameDrawable;
import com.privodex.game.fishdefense.widget.HelperButton;
import com.privodex.game.fishdefense.hud2.IconImage;

import java.util.ArrayList;
import java.util.List;

public class PrepareScreen extends BaseGroup {

	/**
	 * Rebuilt by countSelected on each call; StartMissionListener sends this same array as the
	 * mission payload, so it holds the result of the last count.
	 */
	Array<DefenderInfo> selected = new Array<DefenderInfo>();
	/**
	 * Scratch list that populateDefenders reuses to collect the unit grid items before returning
	 * them to defenderPool.
	 */
	Array<Actor> pooledItems = new Array<Actor>();

	Pool<DefenderLevelItem> defenderPool = new DefenderPool(this);
	Grid defenderGrid;
	Grid unitGrid;

	ValueLabel scoreLabel;
	ValueLabel countLabel;
	TitleBar titleLabel;
	IconButton backButton;

	SkillHelpList unitInfo;
	IconImage portrait;
	HelperButton merylButton;

	LevelInfo mission;
	GameScreen owner;
	ClickListener toggleListener = new DefenderSelectListener(this);

	IconButton startButton;

	ClickListener unlockListener = new DefenderUnlockListener(this);

	/**
	 * Collects the selected defenders into the given array.
	 * 
	 * @param users
	 * @return the number of selected defenders
	 */
	int countSelected(Array<DefenderInfo> users) {
		// Clears the array first, so it ends up holding only the DefenderInfo of the selected
		// cells, in grid order; an empty grid returns 0.
		users.clear();
		final int count = defenderGrid.getCount();
		for (int n = 0; n < count; n++) {
			DefenderCell cell = (DefenderCell) defenderGrid.getItem(n);
			if (cell.isSelected())
				users.add((DefenderInfo) cell.getUserObject());
		}
		return users.size;
	}

	final void populateDefenders(DefenderInfo info) {
		// The current level items go back to the pool before the grid is cleared, so obtain below
		// reuses them instead of allocating new ones.
		pooledItems.clear();
		unitGrid.collectItems(pooledItems);
		for (Actor a : pooledItems) {
			defenderPool.free((DefenderLevelItem) a);
		}

		pooledItems.clear();
		unitGrid.getItems().clear();

		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		CategoryLevel level = profile.getFishInfo(info.category);
		// A defender with no CategoryLevel in the profile leaves the unit grid empty.
		if (level == null)
			return;

		Array<TowerInfo> towers = ServiceLocator.getInstance().get(FishConfigs.class).getBattleFishes(info.category);
		// 这里找出最大的防守属性
		float maxD = 0.0f;
		float maxMaxDps = 0.0f;
		List<TowerStats> list = new ArrayList<TowerStats>();
		final int count = towers.size;
		// The first pass finds the highest damage and dps among the category's towers, so each
		// item gets bars scaled to 0..1; for example, damages 20, 40 and 80 give 0.25, 0.5 and 1.
		for (int n = 0; n < count; n++) {
			TowerInfo t = towers.get(n);
			int combatValue = t.damage;
			int matValue = t.nextCost;
			int diamondValue = t.unlockDiamond;
			int priceValue=t.cost;
			float dpsValue = t.dps;
			maxD = combatValue > maxD ? combatValue : maxD;
			maxMaxDps = dpsValue > maxMaxDps ? dpsValue : maxMaxDps;
			TowerStats temp = new TowerStats(combatValue, matValue,priceValue,diamondValue,  dpsValue);
			list.add(temp);
		}
		final int c = unitGrid.getCount();
		final int size = list.size();
		for (int n = 0; n < size; n++) {
			TowerStats temp = list.get(n);
			DefenderLevelItem cell = defenderPool.obtain();
			cell.setData(info, n, temp.combat / maxD, temp.dps / maxMaxDps, temp.price, temp.material,temp.diamond);
			// Rows above the profile's current level are locked; at level 1, rows 0 and 1 are open
			// and row 2 is locked.
			cell.setLocked(n > level.level);
			unitGrid.addItem(cell);
		}
		for (int n = list.size(); n < c; n++) {
			Actor actor = unitGrid.getItem(n);
			actor.setVisible(false);
		}
		unitGrid.layoutItems(0, 100);
	}

	public PrepareScreen(GameScreen screen) {
		owner = screen;
		setSize(screen.getWidth(), screen.getHeight());
		buildUi();
	}

	private void buildUi() {
		GameAssets a = ServiceLocator.getInstance().get(GameAssets.class);
		Skin skin = a.getSkin();

		I18nManager i18n = ServiceLocator.getInstance().get(I18nManager.class);
		AnimationCache ac = ServiceLocator.getInstance().get(AnimationCache.class);

		Table table = new Table();
		table.setFillParent(true);

		table.setBackground(skin.getDrawable("prepare_bg"));

		defenderGrid = new Grid(2, 7);
		defenderGrid.setPadding(0, 10, 0, 10);
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		IntMap<DefenderInfo> map = profile.fishData.getDefenders();

		Table bottom = new Table();

		unitGrid = new Grid(1, 3);
		// The unit grid starts with three placeholder items, so it has content before any defender
		// is chosen.
		for (int n = 0; n < 3; n++)
			unitGrid.addItem(new DefenderLevelItem());
		// populate defenders
		Array<DefenderInfo> all = map.values().toArray();
		// Sorting with GameHelper.depthComparator sets the grid order, and so decides which
		// defender counts as the first.
		all.sort(GameHelper.depthComparator);
		for (int n = 0; n < all.size; n++) {
			DefenderInfo info = all.get(n);
			CategoryLevel level = profile.getFishInfo(info.category);
			if (level != null) {
				// Copies the owned level into maxLevel; a defender missing from the profile keeps
				// whatever maxLevel it already had.
				info.maxLevel = level.level;
			}
			info.animation = ac.getAnimation(info.spriteName);
			FrameDrawable d = new FrameDrawable(info.animation);
			DefenderCell cell = new DefenderCell(d);
			cell.setSelectListener(toggleListener);
			cell.setUnlockListener(unlockListener);
			cell.setUserObject(info);
			defenderGrid.addItem(cell);
			if (n == 0) {
				// make sure we have something.
				populateDefenders(info);
			}
		}

		startButton = new IconButton(skin.getDrawable("icon_start"));
		// Start stays disabled until a defender is selected; DefenderSelectListener and
		// updateState enable it from the selection count.
		startButton.setDisabled(true);
		startButton.addListener(new StartMissionListener(this));
		Container cntr = new Container<IconButton>(startButton);

		bottom.setBackground(skin.getDrawable("region_bg"));
		bottom.add(unitGrid).expandX().height(200).fillX();
		bottom.add(cntr);

		// title
		titleLabel = new TitleBar(skin.getDrawable("top_decorator"), Scaling.fit);
		// back button
		// top

		Table topBlock = new Table();
		backButton = new IconButton(skin.getDrawable("ic_arrow_left"));
		topBlock.add(backButton).center().size(120).padLeft(20);

		backButton.addListener(new ArrowBackListener(this));

		// add portrait

		Table iconBlock = new Table();
		FrameDrawable fd = new FrameDrawable(ac.getAnimation("zorf_move"));
		portrait = new IconImage(fd, Scaling.fit);

		iconBlock.add(portrait).size(100).center().pad(10);
		unitInfo = new SkillHelpList();
		iconBlock.add(unitInfo).expand().fill().padTop(6);
		iconBlock.setBackground(skin.getDrawable("view_bg"));

		GameHelper.zeroDrawablePadding(iconBlock.getBackground());
		topBlock.add(iconBlock).padLeft(20).expand().fill().padTop(10);

		// right score and unit
		VerticalGroup verticals = new VerticalGroup();
		// Both labels start with no value; setMission fills them.
		countLabel = new ValueLabel(null, i18n.getText("text_unit"));
		scoreLabel = new ValueLabel(null, i18n.getText("text_score"));
		verticals.addActor(countLabel);
		verticals.addActor(scoreLabel);

		verticals.space(10);

		topBlock.add(verticals).expand().align(Align.center | Align.top).padTop(10);
		FrameDrawable mdr = new FrameDrawable(ac.getAnimation("meryl_move"));
		merylButton = new HelperButton(mdr);
		topBlock.add(merylButton).size(120).center().padRight(40);
		merylButton.addListener(new ToggleListener(this));
		table.add(topBlock).expandX().fillX().height(130);
		table.row();
		table.add(new Image(skin.getDrawable("line"))).expand().fill().height(1);
		table.row();
		table.add(defenderGrid).expand().fill().padTop(0).padBottom(30);
		table.row();
		table.add(bottom).fillX().expandX();

		addActor(table);

	}

	/**
	 * Unselects each selected cell through toggleSelected and leaves the unselected cells
	 * untouched.
	 */
	private void deselectAll() {
		int count = defenderGrid.getCount();
		for (int n = 0; n < count; n++) {
			DefenderCell cell = (DefenderCell) defenderGrid.getItem(n);
			if (cell.isSelected())
				cell.toggleSelected();
		}
	}

	/**
	 * Shows the given mission and clears the current selection.
	 * 
	 * @param missionID
	 */
	public void setMission(int missionID) {
		Profile p = ServiceLocator.getInstance().get(Profile.class);
		mission = p.getMissionInfo(missionID);

		// The level is zero-padded to two digits, so level 7 shows "Mission:07".
		titleLabel.setText(String.format("Mission:%02d", mission.level));
		deselectAll();
		MissionResult result = p.getMissionResult(missionID);
		if (result != null) {
			scoreLabel.setValue(String.valueOf(result.score));
		} else {
			// With no saved result, the score shows 0.
			scoreLabel.setValue("0");
		}
		// The selection was just cleared, so the count starts at 0 of the mission's slots, for
		// example "0/4".
		countLabel.setValue(String.format("%d/%d", 0, mission.defenderSlot));

	}

	protected void showDefender(DefenderInfo info) {
		AnimationCache ac = ServiceLocator.getInstance().get(AnimationCache.class);
		// Builds a new FrameDrawable from the cached animation on each call, so the portrait plays
		// the chosen defender's sprite.
		portrait.setDrawable(new FrameDrawable(ac.getAnimation(info.spriteName)));
		unitInfo.updateSkills(info);
	}

	public void updateState() {
		Profile profile = ServiceLocator.getInstance().get(Profile.class);

		// A mission with preset defenders fixes those categories and locks every other cell;
		// otherwise each cell reflects what the profile owns.
		int[] ids = mission.presetDefenders;
		final boolean preset = ids.length > 0;
		final int count = defenderGrid.getCount();
		boolean selUnlock = false;
		for (int n = 0; n < count; n++) {
			DefenderCell cell = (DefenderCell) defenderGrid.getItem(n);
			DefenderInfo info = (DefenderInfo) cell.getUserObject();
			// Every defender's level is reset to 0 before its cell is classified.
			info.level = 0;
			if (preset) {
				boolean found = false;
				for (int e = 0; e < ids.length; e++) {
					if (ids[e] == info.category) {
						found = true;
						break;
					}
				}
				if (found) {
					cell.markFixed();
				} else {
					cell.setLocked(true, info.unlock);
				}
			} else {
				cell.setFocused(false);

				CategoryLevel level = profile.getFishInfo(info.category);
				// For example, if the first cell is owned and the next two are missing, only the
				// second gets the unlock control, and the third stays locked without one.
				if (level == null) {
					// only the first locked defender can be unlocked
					if (!selUnlock) {
						cell.setUnlockable(true);
						selUnlock = true;
					} else {
						cell.setUnlockable(false);
					}
					cell.setLocked(true, info.unlock);
				} else {
					cell.setLocked(false, 0);
				}
				// In a mission without presets, the first cell takes focus and drives the unit
				// grid and the portrait; preset missions leave both as they were.
				if (n == 0) {
					cell.setFocused(true);
					populateDefenders(info);
					showDefender(info);
				}
			}
		}
		// Keeps the start button and unit label in step with the grid, as DefenderSelectListener
		// does after each click.
		final int c = countSelected(selected);
		startButton.setDisabled(c == 0);
		countLabel.setValue(String.format("%d/%d", c, mission.defenderSlot));

		// The helper button is available only when no active tank fish has category 401; finding
		// one clears needLock and ends the scan early.
		boolean needLock = true;
		final int size = profile.tank.fishes.size;
		for (int n = 0; n < size; n++) {
			SavedFish fish = profile.tank.fishes.get(n);
			if (!fish.isActive())
				continue;
			if (fish.category == 401) {
				needLock = false;
				break;
			}
		}
		merylButton.setAvailable(needLock);
		// The unlocked flag comes straight from the profile's usePetMermaid setting.
		merylButton.setUnlocked(profile.userInfo.usePetMermaid);
	}

}
