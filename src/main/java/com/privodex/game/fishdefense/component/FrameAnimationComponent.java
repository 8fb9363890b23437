package com.privodex.game.fishdefense.component;

import com.b.b_2;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.privodex.game.fishdefense.animation.AnimationSource;

public class FrameAnimationComponent implements b_2 {

    public float stateTime;

    public float duration;

    public AnimationSource current;

    public AnimationSource previous;

    public Animation.PlayMode playMode;

    public float playbackSpeed = 1f;

    public boolean paused;

    public TextureRegion getCurrentFrame() {
        // current must be non-null.
        return current.getKeyFrame(stateTime);
    }

    public void setAnimation(AnimationSource asource) {
        // A null source or the current one is ignored and does not restart the animation.
        if (asource != null && current != asource) {
            previous = current;
            current = asource;
            stateTime = 0;
        }
    }

    public boolean isFinished() {
        // Looks one frame ahead. With 0.1 s frames and stateTime 0.35 it tests 0.45, so it reports
        // finished while the last frame is still showing.
        return current.isFinished(stateTime + current.getFrameDuration());
    }

    @Override
    public void reset() {
        stateTime = 0;
        playbackSpeed = 1f;
        paused = false;
        // previous and playMode survive reset.
        current = null;
    }
}
