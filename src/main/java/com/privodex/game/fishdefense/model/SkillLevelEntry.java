/*
 * Holds one skill-level row read from required JSON keys: the fish category, the skill id whose
 * SkillInfo gives the effect, the exp and the level.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;

/**
 * 技能升档
 *
 */
public class SkillLevelEntry implements Serializable{
	public int fishCategory;
	public int skillId;
	public int exp;
	public int level;
	
	public SkillLevelEntry() {
	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		fishCategory  = jsonData.getInt("fish_category");
		skillId = jsonData.getInt("skill_id");
		exp = jsonData.getInt("exp");
		level = jsonData.getInt("level");
	}

	@Override
	public void write(Json json) {
		
	}
}
