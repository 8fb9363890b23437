/*
 * Holds everything needed to draw a sprite: texture and region, grid and frame data, tint and
 * alpha, flips, scale, offsets, origin, layer, anchor and group ids. The constructor and reset set
 * the same values for the fields they share.
 */
package com.privodex.game.fishdefense.component;

import com.ecs.Component;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SpriteComponent implements Component {
    public String textureName;
    public TextureRegion region;
    public boolean animated;
    public float frameDuration;
    public int cols;
    public int rows;
    public boolean flipX;
    public boolean pixelSnap;

    public boolean flipY;
    public float rotation;
    public float red, green, blue;
    public float alpha;
    public Animation.PlayMode playMode;
    public float scaleY;
    public float scaleX;
    public float offsetX;
    public float offsetY;

    public RenderLayer layer;
    public int anchor;
    public int groupId;
    public int childId;
    public int srcWidth;
    public int srcHeight;

    public int width, height;
    public float originX, originY;
    public boolean additive;
    public boolean useRegionSize;
    public boolean facingRight, overlay, fixed;
    public float pulse, effectX, effectY;
    public int start, end, frameCount;
    public float frame;
    public String sound;

    public SpriteComponent() {
        scaleX = scaleY = 1;
        alpha = 1;
        red = green = blue = 1;
        cols = rows = 1;
        frameDuration = 0.05f;
        // The same value as the binary literal used in reset.
        anchor = 34;
        groupId = childId = -1;
        // Created once and kept by reset, so the same region object is reused for the component's
        // whole life.
        region = new TextureRegion();
        layer = RenderLayer.DEFAULT;
    }

    @Override
    public void reset() {
        // textureName, region, frameDuration, srcWidth and srcHeight are not reset.
        cols = rows = 1;
        // All four colour channels go back to 1.
        alpha = green = red = 1;
        blue = 1;
        // -1 is the value both the constructor and reset use for groupId and childId.
        groupId = childId = -1;
        scaleY = scaleX = 1;
        offsetX = offsetY = 0;
        rotation = 0;
        animated = false;
        flipY = flipX = false;
        playMode = null;
        pixelSnap = false;
        layer = RenderLayer.DEFAULT;
        // Binary for 34, the same anchor the constructor sets.
        anchor = 0b100010;
        width = height = 0;
        originX = originY = 0;
        additive = useRegionSize = facingRight = overlay = fixed = false;
        start = end = frameCount = 0;
        pulse = effectX = effectY = frame = 0;
        sound = null;
    }

    @Override
    public String toString() {
        return super.toString() + " name=" + textureName;
    }
}
