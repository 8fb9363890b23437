// Stand-in for the maker's event bus (one class for the 8 EventBus names); sends through the director library's event queue.
package com.framework.core.service;

import com.google.inject.Singleton;

/** Queues events on the director (com.c.a.b.b_2), which hands them to the game's observer. */
@Singleton
public class EventBus {

    public void post(int id, Object payload) {
        com.c.a.b.a_2.a().a(com.c.a.b.b_2.class).a(id, payload);
    }

    public void dispatch(int id, Object payload) {
        post(id, payload);
    }
}
