// Stand-in for the maker's service locator (one class for the 14 ServiceLocator names); hands out the director library's injector instances.
package com.core.app.service;

/** Looks services up in the program's one injector (com.c.a.b.a_2), one instance per class. */
public class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public static ServiceLocator get() {
        return INSTANCE;
    }

    public <T> T get(Class<T> type) {
        return com.c.a.b.a_2.a().a(type);
    }

    public <T> T getService(Class<T> type) {
        return get(type);
    }
}
