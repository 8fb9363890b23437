/*
 * Reads and writes user settings in the libGDX preferences store named "fish-defense-prefreences".
 * Each setter fetches the store, writes one key and flushes at once so the value persists. Each
 * getter returns the stored value or a fixed default. Two wrappers forward to methods for other
 * keys under other names, and one static flag lives only in memory. Gdx.app must be initialized
 * before any method other than setInputEnabled is called.
 */
package com.privodex.game.fishdefense;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GamePreferences {

	public static void setSoundVolume(float volume) {
		// The store name, spelling included, must match the one in every other method, or values
		// land in a separate store.
		Preferences prefernces = Gdx.app.getPreferences("fish-defense-prefreences");
		prefernces.putFloat("sound_volume", volume);
		prefernces.flush();
	}
	
	public static void setInterval(int interval) {
		Preferences prefernces = Gdx.app.getPreferences("fish-defense-prefreences");
		prefernces.putInteger("interval", interval);
		prefernces.flush();
	}
	
	public static void setSoundEffectOn(boolean on) {
		Preferences prefernces = Gdx.app.getPreferences("fish-defense-prefreences");
		prefernces.putBoolean("sound_effect_on", on);
		prefernces.flush();
	}
	
	public static boolean isSoundEffectOn() {
		Preferences prefernces = Gdx.app.getPreferences("fish-defense-prefreences");
		// Defaults to true until a value has been saved.
		return prefernces.getBoolean("sound_effect_on", true);
	}
	
	public static void setMusicVolume(float volume) {
		Preferences prefernces = Gdx.app.getPreferences("fish-defense-prefreences");
		prefernces.putFloat("music_volume", volume);
		prefernces.flush();
	}
	
	public static void setSwipeHintShown(boolean shown) {
		Preferences prefernces = Gdx.app.getPreferences("fish-defense-prefreences");
		prefernces.putBoolean("swipe_hint_shown", shown);
		prefernces.flush();
	}
	
	public static boolean isMissionWidgetOpened() {
		Preferences prefernces = Gdx.app.getPreferences("fish-defense-prefreences");
		// Also defaults to true, so the widget counts as opened until
		// setMissionWidgetOpened(false) is stored.
		return prefernces.getBoolean("mission_widget_opened", true);
	}
	
	public static float getSoundVolume() {
		Preferences prefernces = Gdx.app.getPreferences("fish-defense-prefreences");
		// 0.8 when nothing has been saved yet.
		return prefernces.getFloat("sound_volume", .8f);
	}
	
	public static void setMissionWidgetOpened(boolean opened) {
		Preferences prefernces = Gdx.app.getPreferences("fish-defense-prefreences");
		prefernces.putBoolean("mission_widget_opened", opened);
		prefernces.flush();
	}
	public static float getMusicVolume() {
		Preferences prefernces = Gdx.app.getPreferences("fish-defense-prefreences");
		return prefernces.getFloat("music_volume", .8f);
	}
	
	public static int getInterval() {
		Preferences prefernces = Gdx.app.getPreferences("fish-defense-prefreences");
		// 25 when nothing has been saved yet.
		return prefernces.getInteger("interval", 25);
	}

	/**
	 * Returns the stored "interval" value, not any volume key; with nothing stored that is 25.
	 */
	public static int getGlobalVolume() { return getInterval(); }

	/**
	 * Writes the "mission_widget_opened" key, so isMissionWidgetOpened reads back this value.
	 */
	public static void setPanelOpen(boolean opened) { setMissionWidgetOpened(opened); }

	// The global input flag; it is not stored.
	public static boolean inputEnabled = true;

	/**
	 * Changes only the in-memory flag, which starts at true whenever the class is loaded.
	 */
	public static void setInputEnabled(boolean enabled) { inputEnabled = enabled; }
	
}
