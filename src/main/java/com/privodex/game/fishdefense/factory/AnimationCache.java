/*
 * Keeps one Animation per graphics config name and hands it to callers in one of two ways.
 * getAnimation builds a missing animation at once from the atlas config. connectGraphics either
 * calls the listener right away, or queues the config under lock and posts loadTask to the game,
 * which builds the animation and calls the listener later. The animations map, lock and pending
 * set are package-private so that AnimationLoadTask can work on them directly.
 */
package com.privodex.game.fishdefense.factory;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.google.inject.Singleton;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;
import com.privodex.game.fishdefense.resource.graphics.GraphicsConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import com.core.app.service.ServiceLocator;

@Singleton
public class AnimationCache {
    /**
     * Keyed by config name. Both getAnimation and AnimationLoadTask fill it, so an entry made by
     * either path is reused by the other.
     */
    HashMap<String, Animation> animations = new HashMap<String, Animation>();

    /**
     * Monitor shared with AnimationLoadTask, which holds it for the whole time it drains
     * pendingConfigs.
     */
    Object lock = new Object();
    Set<GraphicsConfig> pendingConfigs = new HashSet<GraphicsConfig>();
    /**
     * One instance for the cache's lifetime, so the remove-then-post pair in connectGraphics
     * always names the same task object.
     */
    Runnable loadTask = new AnimationLoadTask(this);
    
    public Animation getAnimation(String config) {
        Animation animation = animations.get(config);
        if (animation != null) {
            return animation;
        }

        // On a miss the config comes from the AnimationAtlas service. The result is stored below,
        // so a later call with the same name skips this lookup.
        GraphicsConfig graphicsConfig = ServiceLocator.getInstance().get(AnimationAtlas.class).getConfig(config);
        
        animation = GameHelper.createAnimation(graphicsConfig.frames, graphicsConfig);
        animations.put(config, animation);        
        return animation;
    }
    
    public void connectGraphics(GraphicsConfig item) {
        String config = item.name;
        Animation animation = animations.get(config);
        if (animation != null) {
            if (item.listener != null) {
                System.out.println("connectGraphics name=" + item.name);
                item.listener.onAnimationReady(animation, item.name);
            }
            return;
        }
        
        // queue the config so the animation is created later by loadTask
        synchronized (lock) {
            // Read the map again under the lock, because loadTask may have filled it between the
            // unlocked check and here.
            animation = animations.get(config);
            // An item already pending is not added twice; HashSet.contains decides this through
            // GraphicsConfig's equals and hashCode.
            if (animation == null && !pendingConfigs.contains(item)) {
                pendingConfigs.add(item);
                
                // With no game instance the item just stays in pendingConfigs until a later call
                // posts loadTask.
                if (FishDefenseGame.instance != null) {
                    FishDefenseGame.instance.removePendingRunnable(loadTask);
                    FishDefenseGame.instance.postRunnable(loadTask);
                }
            }
        }
        // Reached only when the re-read under the lock found an animation. The listener is called
        // after the lock is released.
        if (animation != null && item.listener != null) {
            item.listener.onAnimationReady(animation, item.name);
        }
    }
}
