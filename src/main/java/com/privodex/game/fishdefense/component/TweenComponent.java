/*
 * Holds a tween's start value, duration, elapsed time, interpolation and angle.
 */
package com.privodex.game.fishdefense.component;

import com.ecs.Component;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;

public class TweenComponent implements Component {
    public float startValue;
    public float duration;
    public float elapsed;
    public Interpolation interpolation;
    public float angle;

    /**
     * Package-private and created once; reset does not touch it.
     */
    Vector2 position = new Vector2();

    @Override
    public void reset() {
        startValue = 0;
        duration = 0;
        elapsed = 0;
        interpolation = null;
        angle = 0;
    }
}
