package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.privodex.game.fishdefense.factory.FishDefenseGame;

/**
 * Layer of the tank screen between the engine's draw pass and the GameHud; it holds no widgets of
 * its own.
 */
public class HudBar extends Group {
	final FishDefenseGame game;

	public HudBar(FishDefenseGame game) {
		this.game = game;
	}
}
