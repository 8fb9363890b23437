/*
 * Switches sound effects on or off when the sound icon is clicked, then shows the icon that
 * matches the resulting state.
 */
package com.privodex.game.fishdefense.ui.panel;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.privodex.game.fishdefense.factory.SoundManager;

class SoundToggleListener extends ClickListener {

	final SettingsDialog dialog;
	private final SoundManager sp;
	private final Image icon;
	private final Skin skin;

	SoundToggleListener(SettingsDialog settingsDialog, SoundManager sp, Image icon, Skin skin) {
		this.dialog = settingsDialog;
		this.sp = sp;
		this.icon = icon;
		this.skin = skin;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The icon is chosen from isSoundOn after the toggle, so it shows the state the manager is
		// in. Unlike the music toggle, this one leaves its slider unchanged.
		sp.toggleSounds();
		Drawable iconDraw = sp.isSoundOn() ? skin.getDrawable("icon_sound") : skin.getDrawable("icon_sound_off");
		icon.setDrawable(iconDraw);
	}
	
}
