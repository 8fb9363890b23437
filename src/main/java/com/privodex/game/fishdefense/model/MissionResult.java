package com.privodex.game.fishdefense.model;

/**
 * Best result saved for one mission; Json reads and writes its fields by name.
 */
public class MissionResult {
	public int missionId;
	public int stars;
	public int score;
	public int time;
	public int coins;

	public MissionResult() {
	}

	public MissionResult(int missionId) {
		this.missionId = missionId;
	}
}
