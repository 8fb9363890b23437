/*
 * Drains the cache's pending configs on whatever thread runs it. For each config it builds the
 * animation, stores it under the config name and passes it to that config's listener.
 */
package com.privodex.game.fishdefense.factory;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.resource.graphics.GraphicsConfig;

class AnimationLoadTask implements Runnable {
    final AnimationCache cache;
    
    AnimationLoadTask(AnimationCache cache){
        this.cache = cache;
    }
    
    @Override
    public void run() {
        // Holding the cache lock for the whole loop stops connectGraphics from adding to
        // pendingConfigs mid-iteration. As a result, listeners are called while the lock is held.
        synchronized (cache.lock) {
            if (cache.pendingConfigs.size() > 0) {
                for (GraphicsConfig config : cache.pendingConfigs) {
                    System.out.println("... createConfig =" + config.name + " 12=" + config.atlas);
                    
                    Animation animation = GameHelper.createAnimation(config.frames, config);
                    cache.animations.put(config.name, animation);
                    
                    config.listener.onAnimationReady(animation, config.name);
                }
                // Cleared only after the loop finishes. If a build or listener throws, every
                // pending item stays queued, including those already built.
                cache.pendingConfigs.clear();
            }
        }
    }
}
