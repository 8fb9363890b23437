/*
 * Holds sound-effect and music settings from GamePreferences, plays effects through a supplied
 * EffectPlayer and loops one background track. Volume setters clamp to 0..1 and write the value
 * back to preferences, and the short-named methods only forward. loadSettings (or init) fills the
 * settings and setEffectPlayer supplies the player; both are needed before an effect can sound.
 */
package com.privodex.game.fishdefense.factory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.MathUtils;
import com.google.inject.Singleton;
import com.privodex.game.audio.EffectPlayer;
import com.privodex.game.fishdefense.GamePreferences;

@Singleton
public class SoundManager {
	private boolean soundEnabled;
	private float soundVolume;
	private float musicVolume;
	
	private EffectPlayer effectPlayer;
	private Music bgm;

	public SoundManager() {
        System.out.println("Construct.. SoundManager");
	}
	
	/**
	 * Replaces any in-memory values with the stored ones.
	 */
	public void loadSettings() {
		soundEnabled = GamePreferences.isSoundEffectOn();
		soundVolume = GamePreferences.getSoundVolume();
		musicVolume = GamePreferences.getMusicVolume();
        
        System.out.println("init isSoundOn=" + soundEnabled);
	}
	
	public void setSoundVolume(float vol) {
		// Clamped before saving: 1.4 is stored as 1, and -0.2 as 0.
		soundVolume = MathUtils.clamp(vol, 0, 1);
		GamePreferences.setSoundVolume(soundVolume);
	}
	
	public void setEffectPlayer(EffectPlayer effectPlayer) {
	    this.effectPlayer = effectPlayer;
	}

	public void setPlayer(EffectPlayer effectPlayer) { setEffectPlayer(effectPlayer); }

	public void init() { loadSettings(); }

	public void play(String effect) { playEffect(effect); }

	public void playSound(String effect) { playEffect(effect); }

	public void release() { dispose(); }
	
	/**
	 * Does nothing when sound is off, the game is not active, or no player has been set.
	 */
	public void playEffect(String effect) {
		
		if (soundEnabled
		        && FishDefenseGame.isActive()
		        && effectPlayer != null) {
		    effectPlayer.play(effect, soundVolume);
		}
	}
	
	public float getMusicVolume() {
		return musicVolume;
	}	

	public void setMusicVolume(float vol) {
		musicVolume = MathUtils.clamp(vol, 0, 1);
		GamePreferences.setMusicVolume(musicVolume);

		// Needs playBgm to have run first, since bgm is only assigned there.
		bgm.setVolume(musicVolume);
	}

	public void toggleSounds() {
		soundEnabled = !soundEnabled;
		System.err.println("toggleSounds............");
		GamePreferences.setSoundEffectOn(soundEnabled);
	}

	/**
	 * Each call disposes the previous track and creates a new one, so repeated calls restart the
	 * music instead of layering it.
	 */
	public void playBgm() {
		if (bgm != null) {
			bgm.dispose();
		}
		bgm = Gdx.audio.newMusic(Gdx.files.internal("sounds/bgm.ogg"));
		bgm.setLooping(true);
		bgm.setVolume(musicVolume);
		bgm.play();
	}	
	
	public boolean isSoundOn(){
		return soundEnabled;
	}

	/**
	 * Expects setEffectPlayer and playBgm to have run before it.
	 */
	public void dispose() {
	    
	    effectPlayer.release();
	    effectPlayer = null;
	    
		bgm.stop();
		bgm.dispose();
	}
}
