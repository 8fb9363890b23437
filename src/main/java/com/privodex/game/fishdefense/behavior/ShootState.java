package com.privodex.game.fishdefense.behavior;

/**
 * A state that fires at the entity's target. StateFactory.createBulletState hands one back, which
 * createAnimatedState then plays after the attack animation.
 */
public abstract class ShootState extends BaseState {
}
