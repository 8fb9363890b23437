/*
 * Pool that creates reward rows bound to the owning message stack, starting with room for the
 * given capacity.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.utils.Pool;

class RewardPool extends Pool<RewardRow> {
	final MessageStack owner;

	RewardPool(MessageStack owner, int initialCapacity) {
		super(initialCapacity);
		this.owner = owner;
	}

	protected RewardRow createRewardRow() {
		return new RewardRow(owner);
	}

	@Override
	protected RewardRow newObject() {
		return createRewardRow();
	}
}
