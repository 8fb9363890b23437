/*
 * Pairs each tower shot animation with its frame count, frame interval, duration, looping flag,
 * fired projectile and two offsets, all fixed through the private constructor and read back
 * through plain getters. Each constant names a Projectile constant, so every setting of the shot
 * itself comes from that enum.
 */
package com.privodex.game.fishdefense.projectile;

/**
 * What a tower likes to shoot and what the tower spritesheet looks like
 * 
 * 
 *
 */
public enum ShootAnimation {
    
    SHOOT_ARROW_Y("shoot_arrow_y", 34, 0.05f, 0.45f, false, Projectile.BULLET_LIGHT_ARROW, 0, 0),  
    SHOOT_ARROW_B("shoot_anim_b", 34, 0.1f, 0.6f, false, Projectile.BULLET_ARROW_BLUE, 0, 0),
    /**
     * SHARK2_SHOOT is the only constant with a non-zero offset, 30 for x; the int literals widen
     * to float.
     */
    SHARK2_SHOOT("shark_charge", 34, 0.08f, 0.98f, false, Projectile.BULLET_SHARK2, 30, 0);
    
    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public Projectile getBullet() {
        return bullet;
    }

    public boolean isLooping() {
        return looping;
    }
    
    public float getDuration() {
        return duration;
    }

    public float getInterval() {
        return interval;
    }

    public String getAnimationName() {
        return animationName;
    }

    public int getFrameCount() {
        return frameCount;
    }

    private String animationName;
    private int frameCount;
    private boolean looping;
    private float interval;
    private float duration;
    
    private Projectile bullet;
    private float offsetX;
    private float offsetY;
    
    /**
     * All three constants pass 34 frames and looping false.
     */
    private ShootAnimation(String animationName, int frameCount, float interval, float duration, boolean looping, Projectile bullet, float offsetX, float offsetY) {
        this.animationName = animationName;
        this.frameCount = frameCount;
        this.looping = looping;
        this.interval = interval;
        this.duration = duration;
        
        this.bullet = bullet;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
