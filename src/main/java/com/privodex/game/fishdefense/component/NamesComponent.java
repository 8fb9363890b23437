package com.privodex.game.fishdefense.component;

import com.b.b_2;

public class NamesComponent implements b_2 {


    public String name;
    public String plural;
    public String description;
    public String summary;


    @Override
    public void reset() {
        // Clears all four text fields.
        name = plural = description = summary = null;
    }
}
