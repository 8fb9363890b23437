package com.privodex.game.fishdefense.component;

import com.b.b_2;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Sprite draw settings. The constructor and reset give the same defaults for the fields reset
 * covers.
 */
public class SpriteComponent implements b_2 {
    public String regionName;
    public TextureRegion region;
    public boolean animated;
    public float frameDuration;
    public int columns;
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
    public int depth;
    public int groupId;
    public int childId;
    public int srcWidth;
    public int srcHeight;

    public SpriteComponent() {
        scaleX = scaleY = 1;
        alpha = 1;
        // A white colour (1, 1, 1) leaves the region's colours unchanged.
        red = green = blue = 1;
        columns = rows = 1;
        frameDuration = 0.05f;
        // Same value as 0b100010 in reset.
        depth = 34;
        groupId = childId = -1;
        // The region object is allocated once and kept across reset.
        region = new TextureRegion();
        layer = RenderLayer.DEFAULT;
    }

    @Override
    public void reset() {
        // regionName, region, frameDuration, srcWidth and srcHeight are not reset.
        columns = rows = 1;
        alpha = green = red = 1;
        blue = 1;
        groupId = childId = -1;
        scaleY = scaleX = 1;
        offsetX = offsetY = 0;
        rotation = 0;
        animated = false;
        flipY = flipX = false;
        playMode = null;
        pixelSnap = false;
        layer = RenderLayer.DEFAULT;
        depth = 0b100010;
    }

    @Override
    public String toString() {
        return super.toString() + " name=" + regionName;
    }
}
