package com.privodex.game.fishdefense.hud2;

/**
 * Large animated preview of an item.
 */
public class PreviewImage extends IconImage {

    public PreviewImage(FrameDrawable frame) {
        super(frame);
    }

    public void setFrame(FrameDrawable frame) {
        setDrawable(frame);
    }
}
