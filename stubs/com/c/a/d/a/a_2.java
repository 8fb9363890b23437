// Stand-in for the director library's move-in transition scene (netthreads-libgdx MoveIn*TransitionScene), obfuscated as com.c.a.d.a.a_2.
package com.c.a.d.a;

import aurelienribon.tweenengine.TweenEquation;
import com.c.a.b.b_2;
import com.c.a.d.c_2;

/**
 * Draws the outgoing scene and slides the incoming scene in over it from the right, eased by the
 * given tween equation. When the time is up, the director shows the incoming scene.
 */
public class a_2 extends c_2 {
    private final c_2 in;
    private final c_2 out;
    private final float duration;
    private final TweenEquation equation;
    private float elapsed;

    private a_2(c_2 in, c_2 out, int durationMillis, TweenEquation equation) {
        this.in = in;
        this.out = out;
        this.duration = durationMillis / 1000f;
        this.equation = equation;
    }

    public static a_2 a(c_2 in, c_2 out, int durationMillis, TweenEquation equation) {
        return new a_2(in, out, durationMillis, equation);
    }

    @Override
    public void act(float delta) {
        elapsed += delta;
        float t = Math.min(1f, elapsed / duration);
        in.getRoot().setX(in.getWidth() * (1f - equation.compute(t)));
        out.act(delta);
        in.act(delta);
        if (t >= 1f) {
            in.getRoot().setX(0f);
            com.c.a.b.a_2.a().a(b_2.class).a(in);
        }
    }

    @Override
    public void draw() {
        out.getViewport().apply();
        out.draw();
        in.getViewport().apply();
        in.draw();
    }
}
