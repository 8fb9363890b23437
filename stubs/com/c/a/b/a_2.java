// Stand-in for the director library's injector accessor (netthreads-libgdx AppInjector), obfuscated as com.c.a.b.a_2.
package com.c.a.b;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.privodex.game.fishdefense.inject.GameModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the program's one Guice injector, built on first use with the game's module. Lookups go
 * through {@link #a(Class)}, which keeps one instance per class, so classes without @Singleton are
 * shared as well.
 */
public class a_2 {

    private static class Holder {
        static final a_2 INSTANCE = new a_2();
    }

    private final Injector injector = Guice.createInjector(new GameModule());
    private final Map<Class<?>, Object> instances = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> locks = new ConcurrentHashMap<>();

    private a_2() {
    }

    public static a_2 a() {
        return Holder.INSTANCE;
    }

    /** The one instance of the given class, made by the injector on the first lookup. */
    public <T> T a(Class<T> type) {
        Object found = instances.get(type);
        if (found == null) {
            synchronized (locks.computeIfAbsent(type, k -> new Object())) {
                found = instances.get(type);
                if (found == null) {
                    found = injector.getInstance(type);
                    instances.put(type, found);
                }
            }
        }
        return type.cast(found);
    }
}
