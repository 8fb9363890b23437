/*
 * Applies screen-wide skill effects by event id. Event 3001 replaces the state of every entity in
 * ComponentMappers.targetEntities with a freeze state built with 3F, and other ids do nothing.
 * cancel runs exactly the same handling as handleEvent.
 */
package com.privodex.game.fishdefense.effect;

import com.ecs.utils.EntityArray;
import com.ecs.Entity;
import com.privodex.game.fishdefense.behavior.StateFactory;
import com.privodex.game.fishdefense.factory.ComponentMappers;

public class SkillEventHandler {
    private static void slowAllTargets() {
        EntityArray<Entity> targets = ComponentMappers.targetEntities;
        final int size = targets.b();
        
        for (int i = 0; i < size; ++i) {
            Entity target = targets.a(i);
            ComponentMappers.stateMapper.a(target).setState(StateFactory.createFreeze(3F));
        }
    }
    
    public static void handleEvent(int event) {
        switch (event) {
            case 3001:
                slowAllTargets();
                break;
            default:
                break;
        }
    }
    
    public static void cancel(int event) {
        handleEvent(event);
    }
}
