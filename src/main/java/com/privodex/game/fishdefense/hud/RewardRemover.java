/*
 * Final action of a reward row: detaches it, then frees it back to the stack's reward pool.
 */
package com.privodex.game.fishdefense.hud;

class RewardRemover implements Runnable {
	final MessageStack owner;

	private final RewardRow reward;

	RewardRemover(MessageStack owner, RewardRow reward) {
		this.owner = owner;
		this.reward = reward;
	}

	@Override
	public void run() {
		reward.remove();
		owner.rewardPool.free(reward);
	}
}
