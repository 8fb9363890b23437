package com.privodex.game.fishdefense.hud2;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

/**
 * Draws the key frame of an animation at its own state time, which the owning IconImage advances.
 * The minimum size is that of the first frame. Looping forces the animation to repeat; otherwise
 * its own play mode applies.
 */
public class FrameDrawable extends BaseDrawable {
    private final Animation animation;
    private boolean looping;
    private float stateTime;

    public FrameDrawable(Animation animation) {
        this.animation = animation;
        TextureRegion first = (TextureRegion) animation.getKeyFrame(0);
        setMinWidth(first.getRegionWidth());
        setMinHeight(first.getRegionHeight());
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void update(float delta) {
        stateTime += delta;
    }

    @Override
    public void draw(Batch batch, float x, float y, float width, float height) {
        TextureRegion frame = (TextureRegion) (looping ? animation.getKeyFrame(stateTime, true) : animation.getKeyFrame(stateTime));
        batch.draw(frame, x, y, width, height);
    }
}
