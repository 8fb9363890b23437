/*
 * Background thread that advances the game in fixed 20 ms steps and counts each step in the stats
 * as a background tick. Each pass sleeps so that it lasts about two seconds. For example, a step
 * that takes 30 ms is followed by a 1970 ms sleep. The loop ends only when stopped is set; an
 * interrupt is printed and the loop goes on.
 */
package com.privodex.game.fishdefense.android.service;

import android.os.Process;

class GameLoopThread extends Thread {
    final GameAndroidService service;
    /**
     * Volatile, so a stop set from the service's thread is seen by this loop.
     */
    volatile boolean stopped;
    private long lastFrameTime;

    public GameLoopThread(GameAndroidService service) {
        super("GameLoopThread");
        this.service = service;

        setPriority(Thread.MAX_PRIORITY);
    }

    @Override
    public void run() {
        final int stepTime = 20;
        final int minTime = 2000;
        lastFrameTime = System.currentTimeMillis();

        Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);

        while (!stopped) {

            long stepStart = System.currentTimeMillis();

            // Advances by a fixed 20 ms, not by the real time that has passed.
            service.controller.advance(stepTime, true);

            service.controller.clock.state.stats.backgroundTick += 1;

            final int frameDt = (int) (System.currentTimeMillis() - stepStart);
            lastFrameTime = System.currentTimeMillis();

            if (lastFrameTime - stepStart < minTime) {
                try {
                    Thread.sleep(Math.min(minTime, (minTime - (lastFrameTime - stepStart))));
                } catch (final InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
