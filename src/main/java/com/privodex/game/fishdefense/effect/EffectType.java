/*
 * Fixed catalogue of one-shot effects; each constant stores a sprite name, a column count, a
 * lifetime in seconds, an additive flag and a sound file name, where null means no sound.
 */
package com.privodex.game.fishdefense.effect;

/**
 * One-shot visual effects: a sprite sheet of rows x cols frames shown for lifetime seconds, with an
 * optional sound.
 */
public enum EffectType {
    /**
     * All fifteen constants use 4 columns and 0.5 s; they differ only in sprite, additive flag and
     * sound.
     */
    HIT1("hit1", 4, 0.5f, false, "hit1.ogg"),
    HIT2("hit2", 4, 0.5f, false, null),
    HIT3("hit3", 4, 0.5f, false, null),
    HIT4("hit4", 4, 0.5f, false, null),
    HIT6("hit6", 4, 0.5f, false, null),
    HIT7("hit7", 4, 0.5f, false, null),
    HIT_ARROW_Y("hit_arrow_y", 4, 0.5f, false, null),
    HIT_NOSE("hit_nose", 4, 0.5f, false, null),
    HIT_STONEMAN("hit_stoneman", 4, 0.5f, false, null),
    BLOOD("blood", 4, 0.5f, false, null),
    SPELL_LIGHTNING("spell_lightning", 4, 0.5f, true, "spell_lightning.ogg"),
    SPELL_BATTLE_LIGHTNING("spell_battle_lightning", 4, 0.5f, true, "sfx_battle_lightning.wav"),
    SPELL_WALTER_DIE("spell_walter_die", 4, 0.5f, false, "spell_walter_die.ogg"),
    SPELL_TURTLE_DIE("spell_turtle_die", 4, 0.5f, false, "spell_turtle_die.ogg"),
    FX_HEALING("fx_healing", 4, 0.5f, true, "heal.ogg");

    private final String spriteName;
    private final int cols;
    private final float lifetime;
    private final boolean additive;
    private final String sound;

    EffectType(String spriteName, int cols, float lifetime, boolean additive, String sound) {
        this.spriteName = spriteName;
        this.cols = cols;
        this.lifetime = lifetime;
        this.additive = additive;
        this.sound = sound;
    }

    public String getSpriteName() {
        return spriteName;
    }

    /**
     * Every sheet is a single row; no constant sets rows.
     */
    public int getRows() {
        return 1;
    }

    public int getCols() {
        return cols;
    }

    /**
     * With one row this equals cols: HIT1 gives 1 x 4 = 4 frames.
     */
    public int getFrameCount() {
        return getRows() * cols;
    }

    public float getLifetime() {
        return lifetime;
    }

    public boolean isAdditive() {
        return additive;
    }

    /**
     * Same value as isAdditive; both read the one field.
     */
    public boolean getAdditive() {
        return additive;
    }

    /**
     * Null for silent effects such as HIT2 or BLOOD.
     */
    public String getSound() {
        return sound;
    }
}
