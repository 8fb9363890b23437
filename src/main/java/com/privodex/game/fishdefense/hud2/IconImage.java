/*
 * Two constructors pass straight to Image; act ticks the drawable's clock each frame.
 */
package com.privodex.game.fishdefense.hud2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;

/**
 * Image that plays its drawable when that is a FrameDrawable.
 */
public class IconImage extends Image {

    public IconImage(Drawable drawable) {
        super(drawable);
    }

    public IconImage(Drawable drawable, Scaling scaling) {
        super(drawable, scaling);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Each image adds its own delta, so one FrameDrawable shared by two IconImages would
        // advance twice as fast.
        if (getDrawable() instanceof FrameDrawable) {
            ((FrameDrawable) getDrawable()).update(delta);
        }
    }
}
