package com.privodex.game.fishdefense.gui.widget;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.c.a.d.c_2;
import com.privodex.game.fishdefense.hud.TutorialDialog;

/**
 * Help: plays the welcome tutorial (dialog 1001, the lines a first start shows) again on the
 * given screen. The tutorial takes its look from the game's skin itself.
 */
public class HelpDialog extends TutorialDialog {

	public HelpDialog(Skin skin) {
		super();
	}

	public void show(Stage stage) {
		start((c_2) stage, 1001, null, 0);
	}
}
