/*
 * Group that, on each draw, ends the sprite batch, runs process on every game module between the
 * engine's beginProcess and endProcess, then begins the batch again. Ending the batch flushes the
 * layers drawn so far, and begin restores the batch for later actors.
 */
package com.privodex.game.fishdefense.screen;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;
import com.gamekit.base.ui.BaseGroup;
import com.privodex.game.fishdefense.effect.GameModule;

class ProcessDrawActor extends BaseGroup {
	
	final PlayScreen screen;
	
	ProcessDrawActor(PlayScreen screen) {
		super();
		this.screen = screen;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.end();
		screen.game.getEngine().beginProcess();
		
		Array<GameModule> modules = screen.game.getGameListeners();
		for (int i = 0; i < modules.size; i++) {
			modules.get(i).process();
		}
		
		screen.game.getEngine().endProcess();
		batch.begin();
	}
}
