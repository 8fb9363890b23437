package com.privodex.game.fishdefense.component;

import com.ecs.Component;

public class NameComponent implements Component {
    public String actionName;
    public String state;

    @Override
    public void reset() {
        // reset sets state to "NONE", but a fresh instance has null.
        state = "NONE";
        actionName = null;
    }
}
