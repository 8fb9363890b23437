package com.privodex.game.fishdefense.model;

/**
 * Skill progress of one fish category. maxExp is not saved; bindData sets it again from the
 * skill table.
 */
public class FishSkill {
	public int category;
	public int level;
	public float exp;
	public transient int maxExp;

	public void addExp(float value) {
		exp += value;
	}
}
