package com.privodex.game.fishdefense.behavior;

/**
 * Type ids that other code looks for by what the state means rather than by its class.
 */
public class StateType {
    /**
     * A pet under its debuff, the slow that StateFactory.createDebuff pushes; it gets no second
     * one.
     */
    public static final int STUNNED = SlowState.TYPE_ID;

    /**
     * The default steering state, removed from a dying target so it no longer acts.
     */
    public static final int stateType = IdleState.TYPE_ID;
}
