/*
 * Holds a fixed table of projectile kinds, each constant passing its asset name, size, speed
 * range, homing and piercing flags, spin, scale, tail particle files, hit effect, stun flag, tier
 * and sounds through the private constructor. The fields are private and the enum has no setters,
 * so each constant keeps the values it was built with. Only the initial speed has a getter here;
 * every other setting stays private to the enum.
 */
package com.privodex.game.fishdefense.projectile;

import com.privodex.game.fishdefense.effect.EffectType;

/**
 * Projectile types with their sprite, motion, hit effect and sound settings.
 * 
 * 
 *
 */
public enum Projectile {
    
    /**
     * Arguments follow the constructor order: type id, asset name, width, height, initial speed,
     * max speed, track target, piercing, spin, scale, tail particle, tail path, hit effect, stuns
     * on hit, tier, tower flag, hit sound, launch sound; BUBBLE leaves both tail entries null.
     */
    BUBBLE(1501, "water_bomb", 60, 60, 200, 300, false, true, 0, 0.5f, null, null, EffectType.HIT3, false, 2, false, "missile_bubble_hit.ogg", "launch_missile_bubble.ogg"),
    /**
     * Type ids are shared, for example BOMB1, BOMB4 and both gekko bombs all pass 1201, so the id
     * does not tell constants apart; compare the constants themselves.
     */
    BOMB1(1201, "bomb1", 60, 60, 580, 600, false, false, 0, 0, "particles/bullet_tail/tail1.p", "particles/bullet_tail", EffectType.HIT1, false, 2, false, "missile_bubble_hit.ogg", "launch_missile2.ogg"),
    BOMB2(1202, "bomb2", 60, 60, 700, 900, true, false, 0, 0, "particles/bullet_tail/tail1.p", "particles/bullet_tail", EffectType.HIT1, false, 2, false, "missile_bubble_hit.ogg", "launch_missile2.ogg"),
    BOMB4(1201, "bomb4", 75, 42, 580, 700, true, false, 0, 0, "particles/bullet_tail/tail1.p", "particles/bullet_tail", EffectType.HIT1, false, 2, false, "missile_bubble_hit.ogg", "launch_missile2.ogg"),
    
    /**
     * The bubble variants reuse the water_bomb asset and differ from BUBBLE only in size, speeds
     * and hit effect, so the asset name does not identify a constant either.
     */
    BUBBLE_PREGO1(1501, "water_bomb", 64, 64, 400, 400, false, true, 0, 0.5f, null, null, EffectType.HIT1, false, 2, false, "missile_bubble_hit.ogg", "launch_missile_bubble.ogg"),
    BUBBLE_PREGO2(1501, "water_bomb", 64, 64, 800, 500, false, true, 0, 0.5f, null, null, EffectType.HIT1, false, 2, false, "missile_bubble_hit.ogg", "launch_missile_bubble.ogg"),
    
    BOMB_GEKKO1(1201, "bomb_gekko", 80, 75, 580, 1200, true, false, 0, 0, "particles/bullet_tail/tail1.p", "particles/bullet_tail", EffectType.HIT1, false, 2, false, "launch_missile_geko.ogg", "launch_missile_geko.ogg"),
    BOMB_GEKKO2(1201, "bomb_gekko", 100, 93, 580, 1500, true, false, 0, 0, "particles/bullet_tail/tail1.p", "particles/bullet_tail", EffectType.HIT1, false, 2, false, "launch_missile_geko.ogg", "launch_missile_geko.ogg"),
    
    BOMB_SNOWFLAKE(1202, "p_snowflake", 70, 70, 400, 900, false, true, -360, 0, "particles/bullet_tail/tail1.p", "particles/bullet_tail", EffectType.HIT7, false, 2, false, "missile_bubble_hit.ogg", "launch_missile_bubble.ogg"),
    BOMB_WHEEL(1202, "missile_wheel", 70, 70, 400, 1200, false, true, -360*2, 0, "particles/bullet_tail/tail1.p", "particles/bullet_tail", null, false, 2, false, "missile_bubble_hit.ogg", "launch_missile_bubble.ogg"),
    BOMB_YELLOW(1202, "missile_yellow", 70, 70, 400, 1200, false, true, -360, 0, "particles/bullet_tail/tail1.p", "particles/bullet_tail", null, false, 2, false, "missile_bubble_hit.ogg", "launch_missile_bubble.ogg"),
    BOMB_BLUE(1202, "missile_blue", 70, 70, 400, 1200, false, true, -360, 0, "particles/bullet_tail/tail1.p", "particles/bullet_tail", EffectType.HIT7, false, 2, false, "missile_bubble_hit.ogg", "launch_missile_bubble.ogg"),
    /**
     * BOMB_WHEEL, BOMB_YELLOW, BOMB_RED, BOMB_GREEN and BOMB_PEARL pass null as hit effect, so a
     * null hit effect is a normal table value.
     */
    BOMB_RED(1202, "missile_red", 70, 70, 400, 1200, false, true, -360, 0, "particles/bullet_tail/tail1.p", "particles/bullet_tail", null, false, 2, false, "missile_bubble_hit.ogg", "launch_missile_bubble.ogg"),
    BOMB_GREEN(1202, "missile_green", 70, 70, 400, 1200, false, true, -360, 0, "particles/bullet_tail/tail1.p", "particles/bullet_tail", null, false, 2, false, "missile_bubble_hit.ogg", "launch_missile_bubble.ogg"),
    BOMB_PEARL(1202, "missile_pearl", 80, 80, 600, 800, false, false, 0, 0, "particles/bullet_tail/tail1.p", "particles/bullet_tail", null, false, 2, false, "missile_bubble_hit.ogg", "launch_missile_bubble.ogg"),
    
    /**
     * Eight constants pass true for stunsOnHit: BASKETBALL, FOOTBALL, BOMB_MISSILE,
     * BULLET_LIGHT_BOMB and the four EDU balls.
     */
    BASKETBALL(1202, "missile_stanley1", 110, 129, 800, 2400, false, false, 0, 0, "particles/bullet_tail/tail1.p", "particles/bullet_tail", EffectType.HIT3, true, 2, false, "sfx_missile_bomb2.mp3", "launch_missile_stanley.ogg"),
    FOOTBALL(1202, "missile_stanley2", 126, 172, 800, 3000, false, false, 0, 0, "particles/bullet_tail/tail1.p", "particles/bullet_tail", EffectType.HIT2, true, 2, false, "sfx_missile_bomb2.mp3", "launch_missile_stanley.ogg"),
    FISHING_NET(1202, "fishing_net", 120, 120, 400, 600, false, false, -180, 0.6f, "particles/bullet_tail/tail1.p", "particles/bullet_tail", EffectType.HIT2, false, 2, false, "sfx_b1.ogg", "launch_missile_bubble.ogg"),
    
    /**
     * BOMB_MISSILE and BLADE_CURVE use the blade tail particle file; BLADE_CURVE is the only entry
     * with both trackTarget and piercing true.
     */
    BOMB_MISSILE(1203, "bomb_missile", 64, 32, 500, 6000, true, false, 0, 0, "particles/bullet_tail/tail_blade.p", "particles/bullet_tail", EffectType.HIT6, true, 1, false, "sfx_hit_bomb.ogg", "launch_missile_bubble.ogg"),
    BLADE_CURVE(1203, "missile_blade", 128, 128, 900, 5000, true, true, 0, 0, "particles/bullet_tail/tail_blade.p", "particles/bullet_tail", EffectType.HIT_STONEMAN, false, 1, false, "sfx_b1.ogg", "launch_missile_bubble.ogg"),
    
    /**
     * Same settings as FISHING_NET except the asset name and tier 1 instead of 2.
     */
    BOWLER_NET(1202, "bowler_net", 120, 120, 400, 600, false, false, -180, 0.6f, "particles/bullet_tail/tail1.p", "particles/bullet_tail", EffectType.HIT2, false, 1, false, "sfx_b1.ogg", "launch_missile_bubble.ogg"),
    
    
    /**
     * The BULLET_ entries are the only ones passing true for the tower flag, which the constructor
     * stores as showTail; -360*2 here is evaluated to -720 as spin.
     */
    BULLET_LIGHT_BOMB(1302, "bullet_lightbomb", 147, 88, 380, 500, false, false, -360*2, 0, "particles/bullet_tail/tail1.p", "particles/bullet_tail", EffectType.HIT1, true, 1, true, "sfx_spell_shield.wav", "launch_bullet_s.mp3"),
    BULLET_SMALLSYLV2(1302, "bullet_smallsylv", 184, 103, 480, 800, false, false, 0, 0, "particles/bullet_tail/tail1.p", "particles/bullet_tail", EffectType.HIT1, false, 1, true, "sfx_spell_shield.wav", "launch_bullet_s.mp3"),
    
    
    /**
     * The arrow bullets have max speeds far above their initial speeds, e.g. 1280 and 48000 for
     * BULLET_LIGHT_ARROW.
     */
    BULLET_LIGHT_ARROW(1301, "arrow_y", 126, 45, 1280, 48000, false, false, 0, 0, "particles/bullet_tail/tail1.p", "particles/bullet_tail", EffectType.HIT_ARROW_Y, false, 1, true, "sfx_spell_shield.wav", "launch_bullet_a3.ogg"),
    BULLET_ARROW_BLUE(1301, "arrow_b", 90, 28, 800, 32000, false, false, 0, 0, "particles/bullet_tail/tail1.p", "particles/bullet_tail", EffectType.HIT_ARROW_Y, false, 1, true, "sfx_spell_shield.wav", "launch_bullet_a2.ogg"),
    BULLET_STORM_MAN(1301, "bullet_storm", 110, 107, 800, 20000, false, false, 0, 0, "particles/bullet_tail/tail1.p", "particles/bullet_tail", EffectType.HIT3, false, 1, true, "sfx_spell_shield.wav", "launch_bullet_storm.ogg"),
    BULLET_SHARK2(1301, "shark_action", 150, 52, 780, 15000, false, false, 0, 0, "particles/bullet_tail/tail1.p", "particles/bullet_tail", EffectType.HIT_ARROW_Y, false, 2, true, "sfx_spell_shield.wav", "launch_missile_bubble.ogg"),
    BULLET_ANGIE(1302, "bullet_angie", 70, 72, 580, 1500, false, false, -360*2, 0, "particles/bullet_tail/tail1.p", "particles/bullet_tail", EffectType.HIT4, false, 2, true, "sfx_spell_shield.wav", "launch_bullet_s.mp3"),
    BULLET_SKELETON1(1301, "arrow_orange", 115, 47, 980, 28000, false, false, 0, 0, "particles/bullet_tail/tail1.p", "particles/bullet_tail", EffectType.HIT_ARROW_Y, false, 2, true, "sfx_spell_shield.wav", "launch_bullet_arrow1.ogg"),
    BULLET_SKELETON2(1301, "arrow_orange", 115, 47, 1280, 38000, false, true, 0, 0, "particles/bullet_tail/tail1.p", "particles/bullet_tail", EffectType.HIT_ARROW_Y, false, 2, true, "sfx_spell_shield.wav", "launch_bullet_arrow1.ogg"),
    
    /**
     * The EDU balls share BASKETBALL's speeds, hit effect, stun flag, tier and sounds but are 50
     * by 50 and differ from each other only in asset name.
     */
    EDU_BALL1(1202, "balls1", 50, 50, 800, 2400, false, false, 0, 0, "particles/bullet_tail/tail1.p", "particles/bullet_tail", EffectType.HIT3, true, 2, false, "sfx_missile_bomb2.mp3", "launch_missile_stanley.ogg"),
    EDU_BALL2(1202, "balls2", 50, 50, 800, 2400, false, false, 0, 0, "particles/bullet_tail/tail1.p", "particles/bullet_tail", EffectType.HIT3, true, 2, false, "sfx_missile_bomb2.mp3", "launch_missile_stanley.ogg"),
    EDU_BALL3(1202, "balls3", 50, 50, 800, 2400, false, false, 0, 0, "particles/bullet_tail/tail1.p", "particles/bullet_tail", EffectType.HIT3, true, 2, false, "sfx_missile_bomb2.mp3", "launch_missile_stanley.ogg"),
    EDU_BALL4(1202, "balls4", 50, 50, 800, 2400, false, false, 0, 0, "particles/bullet_tail/tail1.p", "particles/bullet_tail", EffectType.HIT3, true, 2, false, "sfx_missile_bomb2.mp3", "launch_missile_stanley.ogg"),
    
    /**
     * Passes 0 as max speed and null for tail particle, tail path and hit effect.
     */
    BUFF_PROTECTOR(1501, "water_bomb", 64, 64, 250, 0, false, true, 0, 0.8f, null, null, null, false, 1, false, "sfx_spell_shield.wav", "launch_missile_bubble.ogg");    
    
    private int width;
    private int height;
    
    
    private float initialSpeed;
    private float maxSpeed;
    private boolean trackTarget;
    private float spin;
    /**
     * Zero for most constants; only the bubbles, the two nets and BUFF_PROTECTOR pass a non-zero
     * value (0.5, 0.6 or 0.8).
     */
    private float scale;
    /**
     * Filled from the tierId parameter; every constant passes 1 or 2.
     */
    private int tier;
    private boolean piercing;
    /**
     * Filled from the isTower parameter, not from the tail particle path, so a constant such as
     * BOMB1 names a tail file and still has this false.
     */
    private boolean showTail;

    
    private int typeId;
    private String assetName;    
    private String tailParticle;
    private String tailPath;    
    private EffectType hitEffect;
    private String hitSound;
    private String launchSound;
    private boolean stunsOnHit;
    
    /**
     * Fields are assigned by name, so their declaration order does not matter, but the constants
     * bind by position, so reordering these parameters changes what every constant means.
     */
    private Projectile(int typeId, String assetName, int width, int height, float initialSpeed, float maxSpeed, boolean trackTarget, boolean piercing, float spin, float scale, String tailParticle, String tailPath, EffectType hitEffect, boolean stunsOnHit, int tierId, boolean isTower, String hitSound, String launchSound) {
        this.typeId = typeId;
        this.assetName = assetName;
        this.width = width;
        this.height = height;
        this.initialSpeed = initialSpeed;
        this.maxSpeed = maxSpeed;
        this.trackTarget = trackTarget;
        this.spin = spin;
        this.scale = scale;
        this.tier = tierId;
        this.piercing = piercing;
        this.showTail = isTower;        
        this.tailParticle = tailParticle;
        this.tailPath = tailPath;
        this.hitEffect = hitEffect;
        this.hitSound = hitSound;
        this.launchSound = launchSound;
        this.stunsOnHit = stunsOnHit;
    }
    
    /**
     * Returns the fifth constructor argument, e.g. 200 for BUBBLE and 1280 for BULLET_LIGHT_ARROW.
     */
    public float getInitialSpeed() {
        return initialSpeed;
    }
}
