/*
 * Holds static sound-file name lists and a shared sound cache keyed by string, reachable from
 * anywhere without an instance.
 */
package com.privodex.game.fishdefense.factory;

import com.core.assets.sound.SoundAsset;
import java.util.HashMap;

public class SoundCatalog {

  /**
   * All three names here also appear in soundFiles, so a sound picked from this list is one of
   * those files.
   */
  public static String[] swipeSounds = {"swipe_boss2.ogg", "swipe_boss3.ogg", "swipe_boss4.ogg"};
  /**
   * The map is typed as a HashMap but holds a SoundRegistry. It is static, so every user shares
   * one cache.
   */
  public static final HashMap<String, SoundAsset> soundCache = new SoundRegistry();
  /**
   * The final modifier fixes the reference, not the contents. Duplicate names appear only once
   * here.
   */
  public final static String[] soundFiles = new String[]{
    "cached_chomp2.wav",
    "point_s.ogg",
    "missile_bubble_hit.ogg",
    "sfx_click.ogg",
    "sfx_gain_coin.mp3",
    "cached_diamond.wav",
    "sfx_unlock_spell.ogg",
    "sfx_upgrade_spell.ogg",
    "sfx_open_box.ogg",
    "sfx_open_boxaward.ogg",
    "warwarning.wav",
    "sfx_fish_levelup.ogg",
    "sfx_quest_get.ogg",
    "applause-heavy.ogg",
    "equip-unlock.ogg",
    "sfx_sell_item.ogg",
    "sfx_purchase_fish.ogg",
    "awooga.ogg",
    "heal.ogg",
    "cached_fart.wav",
    "sfx_open_bubble_exp.mp3",
    "bubbles.ogg",
    "win.ogg",
    "lose.ogg",
    "sound_dida.wav",
    "swipe_boss1.ogg",
    "swipe_boss2.ogg",
    "swipe_boss3.ogg",
    "swipe_boss4.ogg",
    "sfx_die_gus.ogg",
    "sfx_die_balrog.ogg",
    "sfx_get_star.ogg"
  };
}
