package com.privodex.game.fishdefense.component;

import com.b.b_2;

public class NameComponent implements b_2 {
    public String name;
    public String category;

    @Override
    public void reset() {
        // reset sets category to "NONE", but a fresh instance has null.
        category = "NONE";
        name = null;
    }
}
