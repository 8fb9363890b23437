/*
 * Orders render layers; the declaration order fixes each layer's number.
 */
package com.privodex.game.fishdefense.component;

/**
 * How component layers are ordered
 */
public enum RenderLayer {
    DEFAULT,
    BACKGROUND,
    OUTLINE,
    ACTORS_1,
    ACTORS_2,
    ACTORS_3,
    FISH,
    DECORATOR,
    PARTICLES;

    /**
     * Equal to the ordinal, so DEFAULT is 0 and PARTICLES is 8. getDepth returns the same value,
     * and reordering the constants changes both.
     */
    public int getIndex() {
        return ordinal();
    }

    public int getDepth() {
        return getIndex();
    }
}
