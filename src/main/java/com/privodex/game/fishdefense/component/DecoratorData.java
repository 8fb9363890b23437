/*
 * An enum of overlay kinds, each fixing a sprite name, a width and height, the number of animation
 * columns in its single row, whether it is drawn additively, and a rotation speed, which is 0 for
 * every constant here. Scale, alpha, flip, row count and frame time are the same fixed values for
 * every kind.
 */
package com.privodex.game.fishdefense.component;

/**
 * Overlay sprites put on an entity (shields, nets, charge glows), keyed in ClickableComponent.
 */
public enum DecoratorData {
    PROTECTOR("protective", 120, 120, 1, true, 0),
    BUFF_SHIELD("buff_shield", 120, 120, 1, true, 0),
    SEALING_NET("fishing_net", 100, 100, 1, false, 0),
    SEALING_PURPLE("sealing_purple", 100, 100, 1, true, 0),
    SEALING_BOWLER_NET("bowler_net", 100, 100, 1, false, 0),
    FREEZING("freezing", 100, 100, 1, true, 0),
    /**
     * The charging overlays have 4 columns; at getFrame's 0.1 s each, their frames add up to 0.4
     * s.
     */
    GUMBO_CHARGING("gumbo_charging", 120, 120, 4, true, 0),
    GUMBO_CUB_CHARGING("gumbo_cub_charging", 80, 80, 4, true, 0),
    NUMBFISH_CHARGING("numbfish_charging", 100, 100, 4, true, 0);

    private final String spriteName;
    private final int width, height;
    private final int cols;
    private final boolean additive;
    private final float rotSpeed;

    DecoratorData(String spriteName, int width, int height, int cols, boolean additive, float rotSpeed) {
        this.spriteName = spriteName;
        this.width = width;
        this.height = height;
        this.cols = cols;
        this.additive = additive;
        this.rotSpeed = rotSpeed;
    }

    public String getSpriteName() {
        return spriteName;
    }

    /**
     * Returns the same name as getSpriteName, so texture and sprite lookups use one string.
     */
    public String getTextureName() {
        return spriteName;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getCols() {
        return cols;
    }

    public int getRows() {
        return 1;
    }

    public boolean isAdditive() {
        return additive;
    }

    public boolean isFlipped() {
        return false;
    }

    public float getScale() {
        return 1;
    }

    public float getAlpha() {
        return 1;
    }

    /**
     * Frame duration in seconds.
     */
    public float getFrame() {
        return 0.1f;
    }

    public float getRotSpeed() {
        return rotSpeed;
    }

    /**
     * Returns the same value as getRotSpeed.
     */
    public float getRotVelocity() {
        return rotSpeed;
    }
}
