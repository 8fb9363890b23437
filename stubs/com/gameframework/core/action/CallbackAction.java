// Stand-in for the director library's callback action (netthreads-libgdx CallBackAction).
package com.gameframework.core.action;

import com.badlogic.gdx.scenes.scene2d.Action;

/** An action that calls its callback once and is then done. */
public class CallbackAction extends Action {
    private final Callback callback;

    private CallbackAction(Callback callback) {
        this.callback = callback;
    }

    public static CallbackAction create(Callback callback) {
        return new CallbackAction(callback);
    }

    @Override
    public boolean act(float delta) {
        callback.onComplete();
        return true;
    }
}
