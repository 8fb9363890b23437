// Stand-in for the director library's event observer (netthreads-libgdx ActorEventObserver), obfuscated as com.c.a.c.c_2.
package com.c.a.c;

/** Receives the director's events; returning true stops the event going to later observers. */
public interface c_2 {
    boolean a(b_2 event);
}
