package com.privodex.game.fishdefense.logic;

import com.ecs.Engine;
import com.google.inject.Singleton;
import com.privodex.game.fishdefense.GameServices;
import com.privodex.game.fishdefense.factory.GameEngine;

import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

/** Advances the game clock and runs queued actions under a shared lock. */

@Singleton
public class GameLoop  {
    
    private boolean initialized;
    private boolean finished;    
    private GameServices owner;
    
    // Explicit lock for use in post()
    private ReentrantLock mutex = new ReentrantLock();
    // List of pending asynchronous events and/or user actions
    private LinkedList<Runnable> pending = new LinkedList<Runnable>();   
    // Speed ratio, in-game speedup to user
    int speed = 1;
    public GameEngine clock = new GameEngine();
    public GameEngine data = clock;
    
    public GameServices getOwner() {
        return owner;
    }
    
    /**
     * Queued actions run before the clock steps, so a speed change posted earlier already applies
     * to this call's frames.
     */
    public synchronized void advance(int delta, boolean limit60fps) {
        if(this.finished) {
            return;
        }
        if(!this.initialized ) {
            this.clock.start();
            this.initialized = true;
        }
        
        
        // Held while the queue drains and the clock updates. A caller holding lock() blocks both
        // advance and post until unlock.
        mutex.lock();         
        // Process pending writes
        try {            
            // Size is rechecked on every pass. An action that calls post() re-enters the reentrant
            // lock, and its new action runs in this same drain.
            while (pending.size() > 0) {
                pending.removeFirst().run();
            }     
            // Update as necessary            
            int frameCount =  delta * speed;
            boolean limit = limit60fps;
            // With delta 3 and speed 2 this gives 6 updates, each of 0.04F when limit60fps is true
            // or 0.02F otherwise. A delta of 0 steps nothing.
            for (int sourceIx = 0; sourceIx < frameCount; sourceIx++) {
                this.clock.update(limit ? 0.04F : 0.02F);
            }             
        } finally {
            mutex.unlock();
        }
    }    

    public void setOwner(GameServices owner) {
        this.owner = owner;
    }    
    
    public void post(Runnable run) {
        // We should not really be touching state, delay execution until advance() gets called
        mutex.lock();         
        pending.add(run);
        mutex.unlock();
    }

    public void toggleSpeed() {        
        post(new SpeedToggle(this));
    }
    
    public void lock() {
        mutex.lock();
    } 
    
    public void unlock() {
        mutex.unlock();
    }
  
    public Engine getClock() {
        return this.clock.engine;
    }

    public Engine getWorld() {
        return getClock();
    }

    public void begin() {
        lock();
    }

    public void end() {
        unlock();
    }

    public void beginProcess() {
        lock();
    }

    public void endProcess() {
        unlock();
    }

    /**
     * From here on advance() returns at once.
     */
    public void stop() {
        finished = true;
    }
}
