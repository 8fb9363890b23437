/*
 * Guice provider that lazily builds one SoundManager and returns it from every get(). Because
 * getCounter is synchronized, concurrent first calls still create only one.
 */
package com.privodex.game.fishdefense.inject;

import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.privodex.game.fishdefense.factory.SoundManager;

@Singleton
public class CounterProvider implements Provider<SoundManager> {
    SoundManager counter;
    @Override
    public SoundManager get() {
        return getCounter();
    }

    public synchronized SoundManager getCounter() {
        if (counter == null) {
            counter = new SoundManager();
        }
        return counter;
    }
}
