/*
 * Holds a single BaseState for an entity.
 */
package com.privodex.game.fishdefense.component;

import com.ecs.Component;
import com.privodex.game.fishdefense.behavior.BaseState;

public class StateComponent implements Component {

    public BaseState state;

    /**
     * The old state is released before it is replaced.
     */
    public void setState(BaseState state) {
        if (this.state != null) {
            this.state.release();
        }
        this.state = state;
    }

    /**
     * Releases the state before nulling it; nothing happens when no state is set.
     */
    @Override
    public void reset() {
        if (state != null) {
            state.release();
            state = null;
        }
    }
}
