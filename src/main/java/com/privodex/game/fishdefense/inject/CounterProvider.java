package com.privodex.game.fishdefense.inject;

import com.google.b.ae;
import com.google.b.ao;
import com.privodex.game.fishdefense.factory.SoundManager;

@ao
public class CounterProvider implements ae {
    SoundManager counter;
    @Override
    public Object a() {
        return getCounter();
    }

    /**
     * Synchronized so concurrent first calls cannot each build their own SoundManager; this cache
     * has no reset.
     */
    public synchronized SoundManager getCounter() {
        if (counter == null) {
            counter = new SoundManager();
        }
        return counter;
    }
}
