/*
 * Holds the saved player profile: diamonds, up to three quests and progress values, plus session
 * counters that are not saved. write and read map fields to JSON keys, some under other names.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.privodex.game.util.Counter;

public class PlayerData implements Json.Serializable {
	/**
	 * diamond is the same Counter as diamonds, and quests starts as the same Array as myQuests;
	 * reassigning myQuests would split them, so clear and refill it instead, as read does.
	 */
	public final Counter diamonds = new Counter(10), diamond = diamonds;
	public Array<Quest> myQuests = new Array<Quest>();
	public final Array<Quest> quests = myQuests;
	public float gameTime;
	public boolean usePetMermaid;
	public int backgroundTick;
	public int missionCountdown;
	public int tutorialFlags;
	public int bestDrop;
	public int eduBossCount;
	public boolean rated;
	// Session state, not saved.
	public int purchased, tipCount;
	public final Counter bonusCount = new Counter(0);

	public PlayerData() {
	}

	public boolean hasQuestSlot() {
		return myQuests.size < 3;
	}

	public boolean spendDiamonds(int amount) {
		// A balance below amount leaves it unchanged and returns false; with 10 diamonds, spending
		// 12 fails and spending 10 leaves 0.
		if (diamonds.get() < amount) {
			return false;
		} else {
			diamonds.spend(amount);
			return true;
		}
	}

	public boolean addQuest(QuestDef questDef, int questId) {
		if (hasQuestSlot()) {
			Quest quest = new Quest();
			quest.init(questDef, questId);
			myQuests.add(quest);
			return true;
		} else {
			return false;
		}
	}

	public boolean canReceiveQuest() { return hasQuestSlot(); }

	/**
	 * The second argument is passed on as the quest id.
	 */
	public boolean tryAssignQuest(QuestDef questDef, int rewardMultiplier) { return addQuest(questDef, rewardMultiplier); }

	public void addDiamonds(int amount) {
		diamonds.add(amount);
	}

	public void add(int amount) { addDiamonds(amount); }

	public void addCurrency(int amount) { addDiamonds(amount); }

	public boolean spend(int amount) { return spendDiamonds(amount); }

	@Override
	public void write(Json json) {
		json.writeValue("diamonds", diamonds.get());
		json.writeValue("gameTime", gameTime);
		// The keys maxDropGameScore, battleCountdown and guideState hold bestDrop,
		// missionCountdown and tutorialFlags.
		json.writeValue("maxDropGameScore", bestDrop);
		json.writeValue("battleCountdown", missionCountdown);
		json.writeValue("backgroundTick", backgroundTick);
		json.writeValue("usePetMermaid", usePetMermaid);
		json.writeValue("eduBossCount", eduBossCount);
		json.writeValue("rated", rated);
		json.writeValue("guideState", tutorialFlags);
		// The quest array is written only when there are quests, so an empty list leaves no key.
		if (myQuests.size > 0) {
			json.writeArrayStart("myQuests");
			for (int i = 0, iEnd = myQuests.size; i < iEnd; i++) {
				json.writeValue(myQuests.get(i));
			}
			json.writeArrayEnd();
		}
	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		diamonds.set(jsonData.getInt("diamonds", 10));
		gameTime = jsonData.getFloat("gameTime", 0);
		bestDrop = jsonData.getInt("maxDropGameScore", 0);
		// Missing keys fall back to defaults: 10 diamonds, 600 for the countdown, and the current
		// backgroundTick.
		missionCountdown = jsonData.getInt("battleCountdown", 600);
		usePetMermaid = jsonData.getBoolean("usePetMermaid", false);
		backgroundTick = jsonData.getInt("backgroundTick", backgroundTick);
		eduBossCount = jsonData.getInt("eduBossCount", 0);
		rated = jsonData.getBoolean("rated", false);
		tutorialFlags = jsonData.getInt("guideState", 0);
		// Without the key the current quests are kept rather than cleared.
		if (jsonData.has("myQuests")) {
			myQuests.clear();
			JsonValue jsonQuests = jsonData.get("myQuests");
			for (int i = 0, iEnd = jsonQuests.size; i < iEnd; i++) {
				Quest quest = json.readValue(Quest.class, jsonQuests.get(i));
				myQuests.add(quest);
			}
		}
	}

}
