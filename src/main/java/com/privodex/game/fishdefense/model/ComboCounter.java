/*
 * Scores streaks of repeated hits on one item: addHit counts hits per item id, starts or extends a
 * streak, adds the streak score to total and plays a popup sound picked by streak length; reset
 * clears it between rounds.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.IntIntMap;
import com.core.app.service.ServiceLocator;
import com.google.inject.Singleton;
import com.privodex.game.fishdefense.factory.SoundManager;

@Singleton
public class ComboCounter {
	public int total;
	public int lastItemId;
	public int comboScore;
	public int extra;
	public int timeLimit = 6000;
	public boolean finished;
	public int comboHits = 0;
	private int maxCombo = 6;
	private IntIntMap hitCounts = new IntIntMap();
	private String[] popupSounds = { "popup-1.ogg", "popup-2.ogg", "popup-3.ogg", "popup-4.ogg", "popup-5.ogg",
			"popup-6.ogg", "popup-7.ogg", "popup-8.ogg" };

	public ComboCounter() {
		reset();
	}

	public int getHitCount(int itemId) {
		return hitCounts.get(itemId, 0);
	}

	/**
	 * With point1 5: a new id gives comboScore 5 and total 5; a repeat gives comboHits 1,
	 * comboScore 10 and total 15. From ten repeats on, comboScore becomes point2 instead of
	 * growing, and the sound stays capped at the last file.
	 */
	public int addHit(ItemInfo item) {
		int count = hitCounts.get(item.id, 0);
		hitCounts.put(item.id, count + 1);
		if (lastItemId != item.id) {
			this.lastItemId = item.id;
			this.comboScore = (int) item.point1;
			this.comboHits = 0;
			this.total += comboScore;
			ServiceLocator.get().get(SoundManager.class).playEffect(popupSounds[0]);
		} else {
			this.comboHits++;
			ServiceLocator.get().get(SoundManager.class).playEffect(popupSounds[Math.min(popupSounds.length - 1, this.comboHits)]);
			this.comboScore += (int) item.point1;
			if (this.comboHits >= 10) {
				this.comboScore = (int) item.point2;
			}
			this.total += comboScore;
		}
		return this.comboScore;
	}

	public void reset() {
		total = 0;
		extra = 0;
		// -1 marks that no item has been hit yet
		lastItemId = -1;
		comboScore = 0;
		finished = false;
		hitCounts.clear();
	}
}
