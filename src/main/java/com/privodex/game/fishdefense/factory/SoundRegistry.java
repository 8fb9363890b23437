/*
 * Builds a fixed map from sound file names to SoundAsset objects in its constructor. Each key is a
 * file name with its extension; the asset gets that same name and a path made of "sounds/" plus
 * the name. Callers look sounds up with the HashMap methods using the exact file name, and an
 * unregistered name gives null from get. The map stays mutable, and HashMap gives no guarantee
 * that iteration follows insertion order.
 */
package com.privodex.game.fishdefense.factory;

import com.core.assets.sound.SoundAsset;

import java.util.HashMap;

/**
 * The class is package-private, so only code in this factory package can create a registry.
 */
class SoundRegistry extends HashMap<String, SoundAsset>
{
    /**
     * Every entry is created here, one SoundAsset object per key, as soon as the registry is
     * constructed.
     */
    SoundRegistry()
    {
        // For every entry, the key and the asset name are the same string, and the path is
        // "sounds/" followed by that string. A new entry must keep all three in step, because
        // lookups go by key while the asset keeps its own name and path.
        this.put("cached_chomp2.wav", new SoundAsset("cached_chomp2.wav", "sounds/cached_chomp2.wav"));
        this.put("point_s.ogg", new SoundAsset("point_s.ogg", "sounds/point_s.ogg"));
        this.put("sfx_b1.ogg", new SoundAsset("sfx_b1.ogg", "sounds/sfx_b1.ogg"));
        this.put("sfx_b2.ogg", new SoundAsset("sfx_b2.ogg", "sounds/sfx_b2.ogg"));
        this.put("missile_bubble_hit.ogg", new SoundAsset("missile_bubble_hit.ogg", "sounds/missile_bubble_hit.ogg"));
        // The click entries differ only by the _null suffix, and each is a separate key with its
        // own file.
        this.put("sfx_click.ogg", new SoundAsset("sfx_click.ogg", "sounds/sfx_click.ogg"));
        this.put("sfx_click_null.ogg", new SoundAsset("sfx_click_null.ogg", "sounds/sfx_click_null.ogg"));
        this.put("pick_diamond.ogg", new SoundAsset("pick_diamond.ogg", "sounds/pick_diamond.ogg"));
        this.put("sound_dida.wav", new SoundAsset("sound_dida.wav", "sounds/sound_dida.wav"));
        this.put("lose.ogg", new SoundAsset("lose.ogg", "sounds/lose.ogg"));
        this.put("win.ogg", new SoundAsset("win.ogg", "sounds/win.ogg"));
        // The extension is part of the key, so this sound must be requested with .mp3. The same
        // call with .ogg would find nothing and return null.
        this.put("sfx_gain_coin.mp3", new SoundAsset("sfx_gain_coin.mp3", "sounds/sfx_gain_coin.mp3"));
        this.put("cached_diamond.wav", new SoundAsset("cached_diamond.wav", "sounds/cached_diamond.wav"));
        this.put("sfx_unlock_spell.ogg", new SoundAsset("sfx_unlock_spell.ogg", "sounds/sfx_unlock_spell.ogg"));
        this.put("sfx_upgrade_spell.ogg", new SoundAsset("sfx_upgrade_spell.ogg", "sounds/sfx_upgrade_spell.ogg"));
        this.put("sfx_open_box.ogg", new SoundAsset("sfx_open_box.ogg", "sounds/sfx_open_box.ogg"));
        this.put("sfx_open_boxaward.ogg", new SoundAsset("sfx_open_boxaward.ogg", "sounds/sfx_open_boxaward.ogg"));
        // Some .wav files are registered alongside .ogg ones. A caller has to use each file's
        // actual extension, since no other spelling is mapped.
        this.put("warwarning.wav", new SoundAsset("warwarning.wav", "sounds/warwarning.wav"));
        this.put("sfx_fish_levelup.ogg", new SoundAsset("sfx_fish_levelup.ogg", "sounds/sfx_fish_levelup.ogg"));
        this.put("sfx_quest_complete.ogg", new SoundAsset("sfx_quest_complete.ogg", "sounds/sfx_quest_complete.ogg"));
        this.put("sfx_battle_lightning.wav", new SoundAsset("sfx_battle_lightning.wav", "sounds/sfx_battle_lightning.wav"));
        this.put("applause-heavy.ogg", new SoundAsset("applause-heavy.ogg", "sounds/applause-heavy.ogg"));
        this.put("equip-unlock.ogg", new SoundAsset("equip-unlock.ogg", "sounds/equip-unlock.ogg"));
        this.put("sfx_quest_get.ogg", new SoundAsset("sfx_quest_get.ogg", "sounds/sfx_quest_get.ogg"));
        this.put("sfx_sell_item.ogg", new SoundAsset("sfx_sell_item.ogg", "sounds/sfx_sell_item.ogg"));
        this.put("sfx_change_fish_state.ogg", new SoundAsset("sfx_change_fish_state.ogg", "sounds/sfx_change_fish_state.ogg"));
        this.put("sfx_purchase_magic.ogg", new SoundAsset("sfx_purchase_magic.ogg", "sounds/sfx_purchase_magic.ogg"));
        this.put("sfx_missile_star.ogg", new SoundAsset("sfx_missile_star.ogg", "sounds/sfx_missile_star.ogg"));
        this.put("sfx_get_star.ogg", new SoundAsset("sfx_get_star.ogg", "sounds/sfx_get_star.ogg"));
        this.put("sfx_appear_edu_boss.ogg", new SoundAsset("sfx_appear_edu_boss.ogg", "sounds/sfx_appear_edu_boss.ogg"));
        this.put("sfx_whale_1.ogg", new SoundAsset("sfx_whale_1.ogg", "sounds/sfx_whale_1.ogg"));
        this.put("sfx_sing.ogg", new SoundAsset("sfx_sing.ogg", "sounds/sfx_sing.ogg"));
        this.put("sfx_unlock_defender_level.ogg", new SoundAsset("sfx_unlock_defender_level.ogg", "sounds/sfx_unlock_defender_level.ogg"));
        this.put("sfx_upgrade_defender.ogg", new SoundAsset("sfx_upgrade_defender.ogg", "sounds/sfx_upgrade_defender.ogg"));
        this.put("sfx_purchase_fish.ogg", new SoundAsset("sfx_purchase_fish.ogg", "sounds/sfx_purchase_fish.ogg"));
        // Entries with the cached_ prefix are plain keys like any other; the prefix has no special
        // handling in this map.
        this.put("cached_hatch.wav", new SoundAsset("cached_hatch.wav", "sounds/cached_hatch.wav"));
        this.put("awooga.ogg", new SoundAsset("awooga.ogg", "sounds/awooga.ogg"));
        this.put("heal.ogg", new SoundAsset("heal.ogg", "sounds/heal.ogg"));
        this.put("bubbles.ogg", new SoundAsset("bubbles.ogg", "sounds/bubbles.ogg"));
        this.put("cached_fart.wav", new SoundAsset("cached_fart.wav", "sounds/cached_fart.wav"));
        this.put("sfx_open_bubble_exp.mp3", new SoundAsset("sfx_open_bubble_exp.mp3", "sounds/sfx_open_bubble_exp.mp3"));
        // The launch_ entries from here on follow the same key, name and path pattern; renaming
        // any sound file means changing all three strings together.
        this.put("launch_missile_bubble.ogg", new SoundAsset("launch_missile_bubble.ogg", "sounds/launch_missile_bubble.ogg"));
        this.put("launch_bullet_arrow1.ogg", new SoundAsset("launch_bullet_arrow1.ogg", "sounds/launch_bullet_arrow1.ogg"));
        this.put("launch_missile_bomb1.ogg", new SoundAsset("launch_missile_bomb1.ogg", "sounds/launch_missile_bomb1.ogg"));
        this.put("launch_missile_bomb2.ogg", new SoundAsset("launch_missile_bomb2.ogg", "sounds/launch_missile_bomb2.ogg"));
        this.put("launch_missile_bomb2.ogg", new SoundAsset("launch_missile_bomb2.ogg", "sounds/launch_missile_bomb2.ogg"));
        this.put("launch_missile_destructor.ogg", new SoundAsset("launch_missile_destructor.ogg", "sounds/launch_missile_destructor.ogg"));
        this.put("spell_turtle_die.ogg", new SoundAsset("spell_turtle_die.ogg", "sounds/spell_turtle_die.ogg"));
        this.put("spell_walter_die.ogg", new SoundAsset("spell_walter_die.ogg", "sounds/spell_walter_die.ogg"));
        this.put("launch_missile_geko.ogg", new SoundAsset("launch_missile_geko.ogg", "sounds/launch_missile_geko.ogg"));
        this.put("launch_missile_stanley.ogg", new SoundAsset("launch_missile_stanley.ogg", "sounds/launch_missile_stanley.ogg"));
        this.put("sfx_missile_hit.ogg", new SoundAsset("sfx_missile_hit.ogg", "sounds/sfx_missile_hit.ogg"));
        this.put("launch_missile2.ogg", new SoundAsset("launch_missile2.ogg", "sounds/launch_missile2.ogg"));
        this.put("sfx_drop_defender.ogg", new SoundAsset("sfx_drop_defender.ogg", "sounds/sfx_drop_defender.ogg"));
        this.put("sfx_hit_reach.ogg", new SoundAsset("sfx_hit_reach.ogg", "sounds/sfx_hit_reach.ogg"));
        // hit_lightning_s.wav and hit_lightning.ogg are separate keys. The suffix and the
        // extension both count when the key is looked up.
        this.put("hit_lightning_s.wav", new SoundAsset("hit_lightning_s.wav", "sounds/hit_lightning_s.wav"));
        this.put("sfx_defender_die.ogg", new SoundAsset("sfx_defender_die.ogg", "sounds/sfx_defender_die.ogg"));
        this.put("sfx_defender_die.ogg", new SoundAsset("sfx_defender_die.ogg", "sounds/sfx_defender_die.ogg"));
        this.put("sfx_whale_bubble.ogg", new SoundAsset("sfx_whale_bubble.ogg", "sounds/sfx_whale_bubble.ogg"));
        this.put("hit1.ogg", new SoundAsset("hit1.ogg", "sounds/hit1.ogg"));
        this.put("spell_lightning.ogg", new SoundAsset("spell_lightning.ogg", "sounds/spell_lightning.ogg"));
        this.put("hit_lightning.ogg", new SoundAsset("hit_lightning.ogg", "sounds/hit_lightning.ogg"));
        this.put("launch_bullet_a2.ogg", new SoundAsset("launch_bullet_a2.ogg", "sounds/launch_bullet_a2.ogg"));
        this.put("launch_bullet_storm.ogg", new SoundAsset("launch_bullet_storm.ogg", "sounds/launch_bullet_storm.ogg"));
        // Another .mp3 entry; the mix of formats in this map means no extension can be assumed
        // when building a key.
        this.put("sfx_missile_bomb2.mp3", new SoundAsset("sfx_missile_bomb2.mp3", "sounds/sfx_missile_bomb2.mp3"));
        this.put("launch_bullet_a3.ogg", new SoundAsset("launch_bullet_a3.ogg", "sounds/launch_bullet_a3.ogg"));
        this.put("launch_bullet_s.mp3", new SoundAsset("launch_bullet_s.mp3", "sounds/launch_bullet_s.mp3"));
        this.put("sfx_hit_bomb.ogg", new SoundAsset("sfx_hit_bomb.ogg", "sounds/sfx_hit_bomb.ogg"));
        this.put("sfx_defender_hit.wav", new SoundAsset("sfx_defender_hit.wav", "sounds/sfx_defender_hit.wav"));
        this.put("sfx_spell_shield.wav", new SoundAsset("sfx_spell_shield.wav", "sounds/sfx_spell_shield.wav"));
        // These four numbered entries run from 1 to 4. A name built from any other number is not a
        // key and gives null from get.
        this.put("swipe_boss1.ogg", new SoundAsset("swipe_boss1.ogg", "sounds/swipe_boss1.ogg"));
        this.put("swipe_boss2.ogg", new SoundAsset("swipe_boss2.ogg", "sounds/swipe_boss2.ogg"));
        this.put("swipe_boss3.ogg", new SoundAsset("swipe_boss3.ogg", "sounds/swipe_boss3.ogg"));
        this.put("swipe_boss4.ogg", new SoundAsset("swipe_boss4.ogg", "sounds/swipe_boss4.ogg"));
        // This is a numbered series from popup-1 to popup-8. A caller that picks one by number
        // must stay within 1 to 8, or the lookup misses.
        this.put("popup-1.ogg", new SoundAsset("popup-1.ogg", "sounds/popup-1.ogg"));
        this.put("popup-2.ogg", new SoundAsset("popup-2.ogg", "sounds/popup-2.ogg"));
        this.put("popup-3.ogg", new SoundAsset("popup-3.ogg", "sounds/popup-3.ogg"));
        this.put("popup-4.ogg", new SoundAsset("popup-4.ogg", "sounds/popup-4.ogg"));
        this.put("popup-5.ogg", new SoundAsset("popup-5.ogg", "sounds/popup-5.ogg"));
        this.put("popup-6.ogg", new SoundAsset("popup-6.ogg", "sounds/popup-6.ogg"));
        this.put("popup-7.ogg", new SoundAsset("popup-7.ogg", "sounds/popup-7.ogg"));
        this.put("popup-8.ogg", new SoundAsset("popup-8.ogg", "sounds/popup-8.ogg"));
        // The appear and die entries at the end follow the same pattern as the rest of the map.
        this.put("alien_appear_gus.ogg", new SoundAsset("alien_appear_gus.ogg", "sounds/alien_appear_gus.ogg"));
        this.put("sfx_die_gus.ogg", new SoundAsset("sfx_die_gus.ogg", "sounds/sfx_die_gus.ogg"));
        this.put("sfx_die_ghost.wav", new SoundAsset("sfx_die_ghost.wav", "sounds/sfx_die_ghost.wav"));
        this.put("sfx_die_destructor.ogg", new SoundAsset("sfx_die_destructor.ogg", "sounds/sfx_die_destructor.ogg"));
        this.put("sfx_die_stormman.ogg", new SoundAsset("sfx_die_stormman.ogg", "sounds/sfx_die_stormman.ogg"));
        // This is the final entry. The map has no fallback for missing names, so a sound file
        // added to the folder must also be registered here before it can be found.
        this.put("sfx_die_balrog.ogg", new SoundAsset("sfx_die_balrog.ogg", "sounds/sfx_die_balrog.ogg"));
    }
}
