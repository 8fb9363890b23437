/*
 * Holds a player's saved progress and applies the rules that change it: tank level and exp, money,
 * capacity, owned fish and boss units, fish skills, spell and potion levels, tank magic counts and
 * achievement tasks. read restores the raw numbers. bindData must then be called with the Profile
 * tables before anything that looks up game data, because it sets the current level row and base
 * capacity from the level and reattaches skill caps and achievement thresholds. Both addExp and
 * bindData end with unlockSpells, which grants spells once the tank level reaches their unlock
 * level.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.IntSet;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.core.app.service.ServiceLocator;
import com.privodex.game.util.Counter;
import com.privodex.game.fishdefense.achievement.AchievementManager;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.message.ColoredText;

public class PlayerProgress implements Json.Serializable {
	/**
	 * Set only by bindData; every method that reads a table through it needs bindData to have run
	 * first.
	 */
	public Profile gameData;

	/**
	 * Table row for the current level. Its exp of -1 marks a level with no further level-up, and
	 * its capacity feeds baseCapacity.
	 */
	public TankLevelInfo currentLevelInfo;

	/**
	 * Capacity from the current level row. It is not saved, but bindData and each level-up
	 * recompute it.
	 */
	public final Counter baseCapacity = new Counter(0);
	/**
	 * Extra capacity on top of baseCapacity. It is saved under extendCapacity, and its value n
	 * prices the next extension in getExtendCost.
	 */
	public final Counter extendCapacity = new Counter(0);
	public final Counter level = new Counter(1);
	public final Counter money = new Counter(0);
	/**
	 * coins, gold and counter are the same Counter object as money, and capacity is extendCapacity
	 * itself, so a change made through any of these names shows in all of them.
	 */
	public final Counter coins = money, gold = money, counter = money, capacity = extendCapacity;
	/**
	 * Exp toward the next level. On level-up, addExp subtracts the row's exp and keeps the
	 * remainder here.
	 */
	private final Counter exp = new Counter(0);
	public int startingSlot = 1;
	/**
	 * Starts as the same Counter as extendCapacity; setSlots can point it at another one.
	 */
	public Counter slots = capacity;
	/**
	 * Next id handed out by addFish and addBoss. Each call post-increments it, so new units get
	 * distinct values; it is saved as idx.
	 */
	public int nextId = 1000;

	public Array<SavedFish> fishList = new Array<>();
	public Array<SavedUnit> bossList = new Array<>();
	public IntMap<FishSkill> fishSkills = new IntMap<>();
	/**
	 * Spell level maps keyed by spell type are created lazily. Null means no entry yet, and the
	 * level getters then report -1.
	 */
	public IntIntMap tankSpellLevels;
	public IntIntMap battleSpellLevels;
	public IntIntMap specialSpellLevels;
	/**
	 * Potion count per special spell type. collectPotion caps it by the capacity of that spell's
	 * current level row.
	 */
	public IntIntMap potionLevels;
	/**
	 * Countdown per spell type, saved as spellCountdown only when the map is non-empty.
	 */
	public IntIntMap spellCountdowns = new IntIntMap();
	/**
	 * Count per type kept by addTankMagic. A type counts as unlocked while it has a key, even when
	 * its count is 0.
	 */
	public IntIntMap tankMagic = new IntIntMap();
	public IntMap<MilestoneTask> achievements = new IntMap<>();
	/**
	 * These finals name the same collection objects held above, not copies. They keep the objects
	 * assigned at construction, so reassigning an original field would leave its alias on the old
	 * object.
	 */
	public final Array<SavedFish> fishes = fishList, fishSlots = fishList;
	public final IntMap<FishSkill> skills = fishSkills;
	public final IntMap<MilestoneTask> milestones = achievements;
	public final IntIntMap unlocks = tankMagic, items = tankMagic, spellTimers = tankMagic, cooldowns = spellCountdowns, spellValues = spellCountdowns;


	public PlayerProgress() {

	}

	/**
	 * For every battle spell and special spell type, reads that type's level-1 row. When the row's
	 * unlockTankLevel is non-negative and at most the tank level, it raises the saved level to the
	 * row's level if the saved one is lower; a missing level counts as -1. Only special spell
	 * grants dispatch event 3020. Once a spell is granted, repeat calls change nothing.
	 */
	private void unlockSpells() {
		IntArray keys = gameData.battleSpellData.byType.keys().toArray();
		final int expectedLevel = level.get();
		for (int i = 0, n = keys.size; i < n; i++) {
			int type = keys.get(i);
			BattleSpellInfo info = gameData.battleSpellData.get(type, 1);
			// A negative unlockTankLevel is never granted here. An unlock level of 5 is granted at
			// tank level 5 and not at level 4.
			if (info.unlockTankLevel >= 0 && expectedLevel >= info.unlockTankLevel) {
				if (battleSpellLevels == null) {
					battleSpellLevels = new IntIntMap();
				}
				int curLevel = battleSpellLevels.get(type, -1);
				if (curLevel < info.level) {
					battleSpellLevels.put(type, info.level);
				}
			}
		}
		keys = gameData.magicPotionData.byType.keys().toArray();
		for (int i = 0, n = keys.size; i < n; i++) {
			int type = keys.get(i);
			TankUpgrade info = gameData.magicPotionData.get(type, 1);
			if (info.unlockTankLevel >= 0 && expectedLevel >= info.unlockTankLevel) {
				if (specialSpellLevels == null) {
					specialSpellLevels = new IntIntMap();
				}
				int curLevel = specialSpellLevels.get(type, -1);
				if (curLevel < info.level) {
					specialSpellLevels.put(type, info.level);
					GameHelper.dispatchEvent(3020, null);
				}
			}
		}
	}

	/**
	 * Integer division truncates: exp 30 of a row exp of 120 gives 25. A row exp of -1 has no next
	 * level and reads as 100.
	 */
	public int getExpPercent() {
		if (currentLevelInfo.exp == -1)
			return 100;
		return exp.get() * 100 / currentLevelInfo.exp;
	}

	/**
	 * The returned object is the one held in bossList, so later edits to it are saved; rewardTime
	 * is stored as sceneTime.
	 */
	public SavedUnit addBoss(int category, int level, float rewardTime) {
		SavedUnit info = new SavedUnit();
		info.id = nextId++;
		info.category = category;
		info.level = level;
		info.sceneTime = rewardTime;
		bossList.add(info);
		return info;
	}

	/**
	 * Only id and category are set. The returned instance is the one appended to fishList.
	 */
	public SavedFish addFish(int category) {
		SavedFish info = new SavedFish();
		info.id = nextId++;
		info.category = category;
		fishList.add(info);
		return info;
	}

	/**
	 * On first exp for a category, a skill is created at level 0 with maxExp from that category's
	 * level-1 row, or -1 if there is none. When exp reaches maxExp, the skill gains one level,
	 * keeps the surplus, loads the cap for the following level and reports the total skill level
	 * to achievement 14. At most one level is gained per call: with maxExp 50 and exp 40, adding
	 * 20 gives level 1 with exp 10. A maxExp of -1 blocks further levels.
	 */
	public void addFishSkillExp(int fishCategory, float value) {
		FishSkill skill = fishSkills.get(fishCategory);
		if (skill == null) {
			skill = new FishSkill();
			skill.category = fishCategory;
			SkillLevelEntry entry = gameData.fishSkillData.get(fishCategory, 1);
			skill.maxExp = entry == null ? -1 : entry.exp;
			skill.level = 0;
			fishSkills.put(fishCategory, skill);
		}
		skill.addExp(value);
		if (skill.exp >= skill.maxExp && skill.maxExp != -1) {
			skill.level += 1;
			skill.exp -= skill.maxExp;
			SkillLevelEntry entry = gameData.fishSkillData.get(fishCategory, skill.level + 1);
			skill.maxExp = entry == null ? -1 : entry.exp;
			ServiceLocator.getInstance().get(AchievementManager.class).updateAchievement(14, this.getTotalSkillLevel());
		}
	}

	/**
	 * Attaches the tables and derives what is not saved: the current level row, baseCapacity, each
	 * skill's maxExp from the row after its level, and each achievement's thresholds and rewards
	 * from its definition. Call it after read and before exp, skill, potion or achievement
	 * changes. It ends with unlockSpells, so spells whose unlock level was already reached are
	 * granted.
	 */
	public void bindData(Profile data) {
		this.gameData = data;
		this.currentLevelInfo = data.tankData.getLevel(level.get());
		this.baseCapacity.set(this.currentLevelInfo.capacity);
		if (fishSkills != null) {
			for (IntMap.Entry<FishSkill> e : fishSkills.entries()) {
				int fishCategory = e.key;
				FishSkill skill = e.value;
				SkillLevelEntry entry = data.fishSkillData.get(fishCategory, skill.level + 1);
				skill.maxExp = entry == null ? -1 : entry.exp;
			}
		}
		if (achievements != null) {
			for (MilestoneTask entry : achievements.values()) {
				AchievementDef def = data.achievementData.byId.get(entry.type);
				entry.thresholds = def.thresholds;
				entry.rewards = def.rewards;
			}
		}

		unlockSpells();
	}

	/**
	 * Removal compares by identity, so only the exact instance held in bossList is removed; the
	 * result tells whether it was found.
	 */
	public boolean removeBoss(SavedUnit info) {
		return bossList.removeValue(info, true);

	}

	/**
	 * Same identity rule as removeBoss.
	 */
	public boolean removeFish(SavedFish info) {
		return fishList.removeValue(info, true);
	}

	/**
	 * Returns the current exp counter, which drops back on each level-up.
	 */
	public int getTotalMissionScore() {
		return exp.get();
	}

	public void addMoney(int value) {
		money.add(value);
	}

	/**
	 * Adds value to the achievement's running total. On first use, the task is created from its
	 * definition at step 0 with value 0. Event 3014 is dispatched after any change that leaves the
	 * task complete.
	 */
	public boolean setAchievementValue(int achievementType, int value) {
		MilestoneTask task = achievements.get(achievementType);
		if (task == null) {
			AchievementDef def = gameData.achievementData.byId.get(achievementType);
			task = new MilestoneTask();
			task.type = achievementType;
			task.rewards = def.rewards;
			task.thresholds = def.thresholds;
			task.step = 0;
			task.value.set(0);
			achievements.put(achievementType, task);
		}
		task.value.add(value);
		if (task.isComplete()) {
			GameHelper.dispatchEvent(3014, null);
		}
		return false;
	}

	/**
	 * Like setAchievementValue, but keeps the highest value seen instead of a sum: a stored 7
	 * stays 7 when given 5 and becomes 9 when given 9.
	 */
	public boolean updateAchievementMax(int achievementType, int value) {
		MilestoneTask task = achievements.get(achievementType);
		if (task == null) {
			AchievementDef def = gameData.achievementData.byId.get(achievementType);
			task = new MilestoneTask();
			task.type = achievementType;
			task.rewards = def.rewards;
			task.thresholds = def.thresholds;
			task.step = 0;
			task.value.set(0);
			achievements.put(achievementType, task);
		}
		if (value > task.value.get()) {
			task.value.set(value);
		}
		if (task.isComplete()) {
			GameHelper.dispatchEvent(3014, null);
		}
		return false;
	}

	public int getLevel() {
		return level.get();
	}

	/**
	 * Unless the row exp is -1, one level-up happens when the total reaches the row exp. The
	 * surplus is kept, the row's bonusMoney is paid, the next row and its capacity are loaded,
	 * spells are unlocked, achievement 7 receives the new total capacity and event 3016 carries
	 * the bonus. With a row exp of 100 and exp 90, adding 30 gives the next level with exp 20.
	 */
	public void addExp(int expInc) {
		exp.add(expInc);
		if (this.currentLevelInfo.exp != -1 && exp.get() >= this.currentLevelInfo.exp) {
			exp.subtract(this.currentLevelInfo.exp);
			level.add(1);
			// The bonus comes from the row being left, so it must be read before currentLevelInfo
			// moves on.
			int bonusVal = this.currentLevelInfo.bonusMoney;
			addMoney(bonusVal);
			currentLevelInfo = gameData.tankData.getLevel(currentLevelInfo.level + 1);
			baseCapacity.set(currentLevelInfo.capacity);

			unlockSpells();

			ServiceLocator.getInstance().get(AchievementManager.class).updateAchievement(7, getCapacity());

			GameHelper.dispatchEvent(3016, bonusVal);
		}
	}

	/**
	 * Adds to the count for the key, starting from 0. A count of 0 still creates the key.
	 */
	public void addTankMagic(int videoFishId, int count) {
		int existing = tankMagic.get(videoFishId, 0);
		tankMagic.put(videoFishId, existing + count);
	}

	/**
	 * Returns the lowest tank level whose capacity is one above the current level's capacity, or
	 * -1 when no level has it.
	 */
	public int getLevelCapacity() {
		return this.gameData.tankData.getNextLevelId(this.level.get());
	}

	/**
	 * Works only for a special spell the player holds, meaning its level is not -1. The cap is the
	 * capacity of that spell's row at its current level. With a cap of 3, a count of 2 becomes 3
	 * and returns true, while a count of 3 returns false and dispatches nothing. A successful
	 * collect dispatches 3020 and a yellow localized tip through event 1025.
	 */
	public boolean collectPotion(int type) {
		boolean collected = false;
		int type0 = getSpecialSpellLevel(type);
		if (type0 != -1) {
			TankUpgrade upgrade = gameData.magicPotionData.get(type, type0);
			if (potionLevels == null) {
				potionLevels = new IntIntMap();
			}
			int count = potionLevels.get(type, 0);
			if (count < upgrade.capacity) {
				count += 1;
				potionLevels.put(type, count);
				collected = true;
				GameHelper.dispatchEvent(3020, null);

				ColoredText text = new ColoredText();
				I18nManager i18 = ServiceLocator.getInstance().get(I18nManager.class);
				text.set(i18.getText("tip_collect_in_potions"), Color.YELLOW);
				GameHelper.dispatchEvent(1025, text);
			}
		}
		return collected;
	}

	/**
	 * Counts only the fish whose isActive() is true, not the whole list; isFishFull compares this
	 * count with getCapacity.
	 */
	public int countCompletedFish() {
		int count = 0;
		for (int i = 0, n = fishList.size; i < n; i++) {
			count += fishList.get(i).isActive() ? 1 : 0;
		}
		return count;
	}

	/**
	 * Takes one potion of the type if any is held. A count that falls to 0 removes the key, so
	 * this method never leaves zero counts behind. Returns false when none are held or the map was
	 * never created.
	 */
	public boolean consumePotion(int type) {
		if (potionLevels != null) {
			int count = potionLevels.get(type, 0);
			if (count > 0) {
				count -= 1;
				if (count <= 0) {
					potionLevels.remove(type, 0);
				} else {
					potionLevels.put(type, count);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Price 10 + 10n² for n = extendCapacity: n 0 costs 10, n 3 costs 100 and n 14 costs 1970.
	 * From n 15 on it returns -1.
	 */
	public int getExtendCost() {
		int maxN = 15;
		int n = extendCapacity.get();
		if (n < maxN) {
			return 10 + 10 * n * n;
		}
		return -1;
	}

	/**
	 * Counts fish of that category, whether active or not.
	 */
	public int countFishOfType(int type) {
		int count = 0;
		for (int i = 0, n = fishList.size; i < n; i++) {
			int category = fishList.get(i).category;
			count += type == category ? 1 : 0;
		}
		return count;
	}

	/**
	 * Total capacity, used by isFishFull and reported to achievement 7.
	 */
	public int getCapacity() {
		return baseCapacity.get() + extendCapacity.get();
	}

	/**
	 * Raises a tank spell by one level. A missing type counts as level 0, so the first upgrade
	 * asks for level 1. When the table has no row for that level, it returns false and keeps the
	 * level. The map is created even when the upgrade fails.
	 */
	public boolean upgradeTankSpell(int type) {
		boolean upgraded = false;
		if (tankSpellLevels == null) {
			tankSpellLevels = new IntIntMap();
		}
		int level = tankSpellLevels.get(type, 0) + 1;
		TankSpellInfo nInfo = gameData.tankSpellData.getSpell(type, level);
		if (nInfo != null) {
			tankSpellLevels.put(type, nInfo.level);
			upgraded = true;
		}

		return upgraded;
	}

	/**
	 * Number of distinct categories among owned fish.
	 */
	public int countFishTypes() {
		IntSet set = new IntSet();
		for (int i = 0, n = fishList.size; i < n; i++) {
			set.add(fishList.get(i).category);
		}
		return set.size;
	}

	/**
	 * Same steps as upgradeTankSpell, against the battle spell table.
	 */
	public boolean upgradeBattleSpell(int type) {
		boolean upgraded = false;
		if (battleSpellLevels == null) {
			battleSpellLevels = new IntIntMap();
		}
		int level = battleSpellLevels.get(type, 0) + 1;
		BattleSpellInfo nInfo = gameData.battleSpellData.get(type, level);
		if (nInfo != null) {
			battleSpellLevels.put(type, nInfo.level);
			upgraded = true;
		}

		return upgraded;
	}

	/**
	 * Number of tank spell types that have a level.
	 */
	public int getTankSpellCount() {
		return tankSpellLevels == null ? 0 : tankSpellLevels.size;
	}

	/**
	 * Same steps as upgradeTankSpell, against the magic potion table.
	 */
	public boolean upgradeSpecialSpell(int type) {
		boolean upgraded = false;
		if (specialSpellLevels == null) {
			specialSpellLevels = new IntIntMap();
		}
		int level = specialSpellLevels.get(type, 0) + 1;
		TankUpgrade nInfo = gameData.magicPotionData.get(type, level);
		if (nInfo != null) {
			specialSpellLevels.put(type, nInfo.level);
			upgraded = true;
		}

		return upgraded;
	}

	/**
	 * Sum of all fish skill levels; addFishSkillExp reports it to achievement 14.
	 */
	public int getTotalSkillLevel() {
		int result = 0;
		for (FishSkill skill : fishSkills.values()) {
			result += skill.level;
		}
		return result;
	}

	/**
	 * Drops the key, so isUnlocked turns false for that type.
	 */
	public void clearTankMagic(int type) {
		tankMagic.remove(type, 0);

	}

	public boolean isFishFull() {
		return countCompletedFish() >= getCapacity();
	}

	public int getTankMagic(int type) {
		return tankMagic.get(type, 0);
	}

	/**
	 * -1 means the type has no level, while the upgrade methods treat a missing type as level 0.
	 */
	public int getTankSpellLevel(int type) {
		return tankSpellLevels != null ? tankSpellLevels.get(type, -1) : -1;
	}

	public int getBattleSpellLevel(int type) {
		return battleSpellLevels != null ? battleSpellLevels.get(type, -1) : -1;
	}

	public int getSpecialSpellLevel(int type) {
		return specialSpellLevels != null ? specialSpellLevels.get(type, -1) : -1;
	}

	/**
	 * The one-line methods below only forward, under other names, to the methods they call.
	 */
	public int getCharge(int type) { return getTankMagic(type); }

	public boolean isUnlocked(int type) { return tankMagic.containsKey(type); }

	public void unlock(int type) { addTankMagic(type, 1); }

	public void setSlots(Counter slots) { this.slots = slots; }

	public void deactivate(int type) { clearTankMagic(type); }

	public void put(int type, int count) { addTankMagic(type, count); }

	public int getSpellLevel(int type) { return getTankSpellLevel(type); }

	public int getPotionLevel(int type) { return getSpecialSpellLevel(type); }

	public int getLevel(int type) { return getBattleSpellLevel(type); }

	public int getUpgradePrice() { return getExtendCost(); }

	public int getRequiredLevel() { return getLevelCapacity(); }

	public void addScore(int value) { addMoney(value); }

	public void addEnergy(int value) { addExp(value); }

	/**
	 * Finds fish by id and adds exp to the skill of that fish's category. Skill exp is shared by
	 * all fish of one category, and each list entry with a matching id adds it once.
	 */
	public void addFishExp(int fishId, float value) {
		for (int i = 0, n = fishList.size; i < n; i++) {
			if (fishList.get(i).id == fishId) addFishSkillExp(fishList.get(i).category, value);
		}
	}

	public boolean remove(SavedFish info) { return removeFish(info); }

	public SavedUnit createUnit(int category, int level, float rewardTime) { return addBoss(category, level, rewardTime); }

	/**
	 * Restores saved numbers and collections; derived fields stay unset until bindData. The fish
	 * array is required, and every other array is read only when present. Fish and boss entries
	 * are appended to the current lists, and spellCountdown pairs are added to the map. Fish
	 * skills, achievements and tank magic replace what was there.
	 */
	@Override
	public void read(Json json, JsonValue val) {
		this.extendCapacity.set(val.getInt("extendCapacity"));
		this.level.set(val.getInt("level"));
		this.money.set(val.getInt("money"));
		this.nextId = val.getInt("idx", 100);
		this.exp.set(val.getInt("exp", 0));
		JsonValue child = val.get("fish");
		for (int i = 0, n = child.size; i < n; i++) {
			SavedFish info = json.readValue(SavedFish.class, child.get(i));
			this.fishList.add(info);
		}
		child = val.get("boss");
		if (child != null) {
			for (int i = 0, n = child.size; i < n; i++) {
				SavedUnit info = json.readValue(SavedUnit.class, child.get(i));
				bossList.add(info);
			}
		}
		child = val.get("myFishSkill");
		if (child != null) {
			this.fishSkills.clear();
			for (int i = 0, n = child.size; i < n; i++) {
				FishSkill info = json.readValue(FishSkill.class, child.get(i));
				// A saved skill level of 0 is loaded as 1.
				if (info.level == 0) {
					info.level = 1;
				}
				this.fishSkills.put(info.category, info);
			}
		}
		child = val.get("myTankSpell");
		if (child != null) {
			// Int maps are stored as flat key, value pairs: [3, 2, 5, 1] gives 3→2 and 5→1. The n
			// / 2 bound ignores a trailing odd element.
			int[] datas = child.asIntArray();
			tankSpellLevels = new IntIntMap();
			for (int i = 0, n = datas.length; i < n / 2; i++) {
				tankSpellLevels.put(datas[i * 2 + 0], datas[i * 2 + 1]);
			}
		}
		child = val.get("myBattleSpell");
		if (child != null) {
			int[] datas = child.asIntArray();
			battleSpellLevels = new IntIntMap();
			for (int i = 0, n = datas.length; i < n / 2; i++) {
				battleSpellLevels.put(datas[i * 2 + 0], datas[i * 2 + 1]);
			}
		}

		child = val.get("mmpl");
		if (child != null) {
			specialSpellLevels = new IntIntMap();
			int[] datas = child.asIntArray();
			for (int i = 0, n = datas.length; i < n / 2; i++) {
				specialSpellLevels.put(datas[i * 2 + 0], datas[i * 2 + 1]);
			}
		}
		child = val.get("mgp");
		if (child != null) {
			potionLevels = new IntIntMap();
			int[] datas = child.asIntArray();
			for (int i = 0, n = datas.length; i < n / 2; i++) {
				potionLevels.put(datas[i * 2 + 0], datas[i * 2 + 1]);
			}
		}
		child = val.get("spellCountdown");
		if (child != null) {
			int[] datas = child.asIntArray();
			for (int i = 0, n = datas.length; i < n / 2; i++) {
				spellCountdowns.put(datas[i * 2 + 0], datas[i * 2 + 1]);
			}
		}
		child = val.get("achievements");
		if (child != null) {
			this.achievements.clear();
			for (int i = 0, n = child.size; i < n; i++) {
				MilestoneTask task = json.readValue(MilestoneTask.class, child.get(i));
				this.achievements.put(task.type, task);
			}
		}
		child = val.get("tankMagic");
		if (child != null) {
			tankMagic.clear();
			int[] data = child.asIntArray();
			for (int i = 0, n = data.length; i < n / 2; i++) {
				tankMagic.put(data[i * 2 + 0], data[i * 2 + 1]);
			}
		}
	}

	/**
	 * Writes the keys read expects. Counters and idx come first, then fish always and boss only
	 * when non-empty. Each int map follows as flat key, value pairs, the spell maps only once
	 * created and spellCountdown only when non-empty. Tank magic and achievements are always
	 * written. gameData, currentLevelInfo and baseCapacity are left out because bindData rebuilds
	 * them.
	 */
	@Override
	public void write(Json json) {
		json.writeValue("extendCapacity", this.extendCapacity.get());
		json.writeValue("level", this.level.get());
		json.writeValue("money", this.money.get());
		json.writeValue("idx", this.nextId);
		json.writeValue("exp", this.exp.get());
		json.writeArrayStart("fish");
		for (int i = 0, n = fishList.size; i < n; i++) {
			json.writeValue(fishList.get(i));
		}
		json.writeArrayEnd();

		if (bossList.size > 0) {
			json.writeArrayStart("boss");
			for (int i = 0, n = bossList.size; i < n; i++) {
				json.writeValue(bossList.get(i));
			}
			json.writeArrayEnd();
		}

		if (tankSpellLevels != null) {
			json.writeArrayStart("myTankSpell");
			for (IntIntMap.Entry e : tankSpellLevels.entries()) {
				json.writeValue(e.key, int.class);
				json.writeValue(e.value, int.class);
			}
			json.writeArrayEnd();
		}

		if (battleSpellLevels != null) {
			json.writeArrayStart("myBattleSpell");
			for (IntIntMap.Entry e : battleSpellLevels.entries()) {
				json.writeValue(e.key, int.class);
				json.writeValue(e.value, int.class);
			}
			json.writeArrayEnd();
		}

		if (potionLevels != null) {
			json.writeArrayStart("mgp");
			for (IntIntMap.Entry e : potionLevels.entries()) {
				json.writeValue(e.key, int.class);
				json.writeValue(e.value, int.class);
			}
			json.writeArrayEnd();
		}

		if (specialSpellLevels != null) {
			json.writeArrayStart("mmpl");
			for (IntIntMap.Entry e : specialSpellLevels.entries()) {
				json.writeValue(e.key, int.class);
				json.writeValue(e.value, int.class);
			}
			json.writeArrayEnd();
		}

		json.writeArrayStart("tankMagic");
		for (IntIntMap.Entry e : tankMagic.entries()) {
			json.writeValue(e.key, int.class);
			json.writeValue(e.value, int.class);
		}
		json.writeArrayEnd();
		json.writeArrayStart("achievements");
		for (MilestoneTask task : achievements.values()) {
			json.writeValue(task);
		}
		json.writeArrayEnd();

		if (fishSkills != null) {
			json.writeArrayStart("myFishSkill");
			for (FishSkill fishSkill : fishSkills.values()) {
				json.writeValue(fishSkill);
			}
			json.writeArrayEnd();
		}
		if (spellCountdowns.size > 0) {
			json.writeArrayStart("spellCountdown");
			for (IntIntMap.Entry e : spellCountdowns.entries()) {
				int type = e.key;
				int countdown = e.value;
				json.writeValue(type, int.class);
				json.writeValue(countdown, int.class);
			}
			json.writeArrayEnd();
		}

	}



}
