// Stand-in for the Play Games sign-in helper: Play Games can't be had here, so it never signs in.
package com.google.a.a.a;

import android.app.Activity;
import android.content.Intent;

public class a_2 {
    private c_2 listener;

    public a_2(Activity activity, int clients) {
    }

    /** Debug logging. */
    public void a(boolean enabled) {
    }

    /** Setup with the listener that hears of sign-in. */
    public void a(c_2 listener) {
        this.listener = listener;
    }

    /** onStart: a sign-in attempt, which fails here. */
    public void a(Activity activity) {
        if (listener != null) {
            listener.a();
        }
    }

    /** onStop. */
    public void e() {
    }

    /** onActivityResult. */
    public void a(int requestCode, int responseCode, Intent intent) {
    }

    /** The API client; there is none. */
    public Object b() {
        return null;
    }

    /** Signed in: never. */
    public boolean c() {
        return false;
    }

    /** Connecting: never. */
    public boolean d() {
        return false;
    }

    /** User-initiated sign-in, which fails here. */
    public void f() {
        if (listener != null) {
            listener.a();
        }
    }
}
