package com.privodex.game.fishdefense.component;

import com.ecs.Component;
import com.badlogic.gdx.utils.IntArray;

public class IntListComponent implements Component {


    public int start;
    public int capacity;

    public int selected;

    public IntArray items;

    /**
     * What the collector does with a collected item (the collect_bonus type).
     */
    public int task;

    public int releaseCount;

    public IntListComponent() {
        items = new IntArray();
        // selected -1 is set only at construction. reset keeps selected, start and capacity.
        selected = -1;
    }

    @Override
    public void reset() {
        items.clear();
    }
}
