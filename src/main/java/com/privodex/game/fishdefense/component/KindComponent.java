package com.privodex.game.fishdefense.component;

import com.ecs.Component;

/**
 * The persist_data kind of an entity (1 persists collected coins).
 */
public class KindComponent implements Component {
    public int kind;

    @Override
    public void reset() {
        kind = 0;
    }
}
