/*
 * Keeps the music volume and its number label in step with the music slider each time the slider's
 * value changes.
 */
package com.privodex.game.fishdefense.ui.panel;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.privodex.game.fishdefense.factory.SoundManager;

class MusicSliderListener extends ChangeListener {

	final SettingsDialog dialog;
	private final Label percentLabel;
	private final SoundManager sp;

	MusicSliderListener(SettingsDialog settingsDialog, Label lb, SoundManager sp) {
		this.dialog = settingsDialog;
		this.percentLabel = lb;
		this.sp = sp;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		// The cast to int drops any fraction, so the label always shows a whole number from 0 to
		// 100.
		percentLabel.setText(String.valueOf((int)dialog.musicSlider.getValue()));
		// The slider runs from 0 to 100, and dividing by 100 maps it to the 0..1 range the sound
		// manager uses, so 50 becomes 0.5.
		sp.setMusicVolume(dialog.musicSlider.getValue() / 100);
	}

}
