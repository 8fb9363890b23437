package com.privodex.game.fishdefense.component;

import com.b.b_2;
import com.badlogic.gdx.utils.IntArray;

public class IntListComponent implements b_2 {


    public int start;
    public int limit;

    public int selected;

    public IntArray values;

    public IntListComponent() {
        values = new IntArray();
        // selected -1 is set only at construction. reset keeps selected, start and limit.
        selected = -1;
    }

    @Override
    public void reset() {
        values.clear();
    }
}
