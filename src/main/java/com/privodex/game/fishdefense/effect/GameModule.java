/*
 * Declares two hooks: initGame, which receives the FishDefenseGame, and a parameterless process.
 */
package com.privodex.game.fishdefense.effect;

import com.privodex.game.fishdefense.factory.FishDefenseGame;

public interface GameModule
{
	public void initGame(FishDefenseGame game);
	public void process();
}
