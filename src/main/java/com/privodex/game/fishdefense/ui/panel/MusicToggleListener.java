/*
 * Switches music between muted and a fixed middle level when the music icon is clicked, and
 * updates the volume, the slider and the icon together.
 */
package com.privodex.game.fishdefense.ui.panel;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.privodex.game.fishdefense.factory.SoundManager;

class MusicToggleListener extends ClickListener {

	final SettingsDialog dialog;
	private final SoundManager sp;
	private final Image icon;
	private final Skin skin;

	MusicToggleListener(SettingsDialog settingsDialog, SoundManager sp, Image icon, Skin skin) {
		super();
		this.dialog = settingsDialog;
		this.sp = sp;
		this.icon = icon;
		this.skin = skin;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Any volume above zero counts as on, so a click mutes it. From zero, a click restores 0.5
		// rather than the volume set before muting.
		if (sp.getMusicVolume() > 0) {
			sp.setMusicVolume(0);
			// Setting the slider's value fires its change listener, which writes the same volume
			// again and updates the number label.
			dialog.musicSlider.setValue(0);
			icon.setDrawable(skin.getDrawable("icon_music_off"));
		} else {
			// A volume of 0.5 matches the slider's 50 on its 0..100 scale.
			sp.setMusicVolume(.5f);
			dialog.musicSlider.setValue(50);
			icon.setDrawable(skin.getDrawable("icon_music"));
		}
	}
}
