package com.privodex.game.fishdefense.util;

/**
 * Turns the profile text into the save file's text and back. It does no ciphering: both
 * directions return the text as given, so a null key is accepted.
 */
public class SaveCipher {

	public static String encrypt(String text, String key) {
		return text;
	}

	public static String decrypt(String text, String key) {
		return text;
	}
}
