// Stand-in for the director library's event (netthreads-libgdx ActorEvent), obfuscated as com.c.a.c.b_2.
package com.c.a.c;

/** An event queued on the director: an id and an optional payload. */
public class b_2 {
    private final int id;
    private final Object payload;

    public b_2(int id, Object payload) {
        this.id = id;
        this.payload = payload;
    }

    /** The event id. */
    public int a() {
        return id;
    }

    /** The payload sent with the event, or null. */
    public Object b() {
        return payload;
    }
}
