/*
 * Run later by the loop's queue; doubles speed and resets to 1 above 2, so 1 and 2 alternate.
 */
package com.privodex.game.fishdefense.logic;

class SpeedToggle implements Runnable {
    final GameLoop loop;
    SpeedToggle(GameLoop loop) {
        this.loop = loop;
    }
    
    @Override
    public void run() {
        loop.speed *= 2;
        if (loop.speed > 2)
          loop.speed = 1;
    }
}
