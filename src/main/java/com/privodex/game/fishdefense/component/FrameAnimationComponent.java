/*
 * Tracks the current and previous AnimationSource with its play time, speed and pause flag.
 */
package com.privodex.game.fishdefense.component;

import com.ecs.Component;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.privodex.game.fishdefense.animation.AnimationSource;

public class FrameAnimationComponent implements Component {

    public float stateTime;

    public float frameDuration;

    public AnimationSource animation;

    public AnimationSource previous;

    public Animation.PlayMode playMode;

    public float playbackSpeed = 1f;

    public boolean paused;

    public TextureRegion getCurrentFrame() {
        // animation must be non-null.
        return animation.getKeyFrame(stateTime);
    }

    public void setAnimation(AnimationSource asource) {
        // A null source or the one already playing is ignored, so replaying the same animation
        // does not restart stateTime. A new one moves the old one to previous and restarts at 0.
        if (asource != null && animation != asource) {
            previous = animation;
            animation = asource;
            stateTime = 0;
        }
    }

    /**
     * Looks one frame ahead. With a frame duration of 0.1 and stateTime 0.45, it asks about 0.55,
     * so it can report finished one frame early. animation must be non-null.
     */
    public boolean isFinished() {
        return animation.isFinished(stateTime + animation.getFrameDuration());
    }

    public void play(AnimationSource asource) { setAnimation(asource); }

    public TextureRegion getRegion() { return getCurrentFrame(); }

    /**
     * previous, playMode and frameDuration survive reset.
     */
    @Override
    public void reset() {
        stateTime = 0;
        playbackSpeed = 1f;
        paused = false;
        animation = null;
    }
}
