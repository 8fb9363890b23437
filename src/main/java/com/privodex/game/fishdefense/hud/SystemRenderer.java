/*
 * Actor that, after drawing its children, runs every registered game module between the engine's
 * begin and end calls.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;
import com.gamekit.base.ui.BaseGroup;
import com.privodex.game.fishdefense.effect.GameModule;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.screen.FeverScreen;

public class SystemRenderer extends BaseGroup {

	final FeverScreen screen;

	FishDefenseGame world;
	
	public SystemRenderer(FeverScreen screen) {
		this.screen = screen;
		this.world = screen.getGame();
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// The stage batch is ended around module processing and begun again before returning,
		// since the parent keeps drawing with it.
		batch.end();
		world.getEngine().begin();
		Array<GameModule> array = world.getGameListeners();
		for (int i = 0; i < array.size; i++) {
			array.get(i).process();
		}
		world.getEngine().end();
		batch.begin();
	}

}
