/*
 * A libGDX Pool that builds a fresh DefenderLevelItem whenever obtain finds no freed item;
 * PrepareScreen reuses its unit rows through it.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.utils.Pool;
import com.privodex.game.fishdefense.ui.view.DefenderLevelItem;

class DefenderPool extends Pool {

	final PrepareScreen owner;

	DefenderPool(PrepareScreen PrepareScreen) {
		owner = PrepareScreen;

	}

	protected DefenderLevelItem newDefender() {
		return new DefenderLevelItem();
	}

	@Override
	protected Object newObject() {
		return newDefender();
	}

}
