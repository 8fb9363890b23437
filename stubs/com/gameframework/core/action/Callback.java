// Stand-in for the director library's action callback (netthreads-libgdx ActionCallBack), one interface for both Callback names.
package com.gameframework.core.action;

/** Called when an action sequence reaches its CallbackAction. */
public interface Callback {
    void onComplete();
}
