package com.privodex.game.fishdefense.component;

import com.b.b_2;

public class IdComponent implements b_2 {
    public String id;

    @Override
    public void reset() {
        id = null;
    }
}
