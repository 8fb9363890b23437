package com.privodex.game.fishdefense.behavior;

/**
 * A state that a StateStackComponent holds; BaseState is the one implementation.
 */
public interface State {
}
