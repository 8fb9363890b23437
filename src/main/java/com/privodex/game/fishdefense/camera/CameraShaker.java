package com.privodex.game.fishdefense.camera;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
 * Shakes the camera for a while: each frame it moves the camera by a random offset that fades out
 * with the time left, and puts it back where it was when the shake ends.
 */
public class CameraShaker {
    private float duration;
    private float remaining;
    private float offsetX, offsetY;

    public void shake(float seconds) {
        duration = Math.max(remaining, seconds);
        remaining = duration;
    }

    /**
     * Moves the camera for this frame; the offset is at most 1% of the reference size.
     */
    public void update(float delta, Camera camera, Vector2 referenceSize) {
        if (remaining <= 0 && offsetX == 0 && offsetY == 0) {
            return;
        }
        camera.position.x -= offsetX;
        camera.position.y -= offsetY;
        remaining -= delta;
        if (remaining > 0) {
            float power = remaining / duration * 0.01f;
            offsetX = MathUtils.random(-1f, 1f) * referenceSize.x * power;
            offsetY = MathUtils.random(-1f, 1f) * referenceSize.y * power;
        } else {
            remaining = 0;
            offsetX = offsetY = 0;
        }
        camera.position.x += offsetX;
        camera.position.y += offsetY;
        camera.update();
    }
}
