package com.privodex.game.fishdefense.component;

import com.b.b_2;
import com.privodex.game.fishdefense.behavior.BaseState;

public class StateComponent implements b_2 {

    public BaseState state;

    /**
     * The replaced state is released, so callers must not keep using it.
     */
    public void setState(BaseState state) {
        if (this.state != null) {
            this.state.release();
        }
        this.state = state;
    }

    @Override
    public void reset() {
        if (state != null) {
            state.release();
            state = null;
        }
    }
}
