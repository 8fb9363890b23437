package com.privodex.game.fishdefense.effect;

import com.b.d.b_2;
import com.b.f;
import com.privodex.game.fishdefense.behavior.StateFactory;
import com.privodex.game.fishdefense.factory.ComponentMappers;

public class SkillEventHandler {
    /**
     * Calls createFreeze(3F) once per entity in targetEntities and sets the result as that
     * entity's state.
     */
    private static void slowAllTargets() {
        b_2<f> targets = ComponentMappers.targetEntities;
        final int size = targets.b();
        
        for (int i = 0; i < size; ++i) {
            f target = targets.a(i);
            ComponentMappers.stateMapper.a(target).setState(StateFactory.createFreeze(3F));
        }
    }
    
    /**
     * Every event other than 3001 is ignored.
     */
    public static void handleEvent(int event) {
        switch (event) {
            case 3001:
                slowAllTargets();
                break;
            default:
                break;
        }
    }
}
