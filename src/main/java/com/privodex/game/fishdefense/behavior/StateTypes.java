package com.privodex.game.fishdefense.behavior;

/**
 * The name DamageHandler uses for StateType; the constants live there.
 */
public class StateTypes extends StateType {
}
