package com.privodex.game.fishdefense.ui.panel;

import com.privodex.game.fishdefense.model.ShopItem;

import java.util.Comparator;

/**
 * Orders ShopItems by ascending height, e.g. heights 3 and 5 give -1. Comparing with < and > keeps
 * the result in -1..1 with no subtraction overflow, and any argument that is not a ShopItem fails
 * the cast.
 */
class HeightComparator implements Comparator {

    final ShopPanel owner;

    HeightComparator(ShopPanel owner) {
        this.owner = owner;
    }

    public int compareHeight( ShopItem s1, ShopItem s2 ) {
        return s1.height<s2.height ? -1 : s1.height>s2.height ? 1 : 0;
    }

    @Override
    public int compare( Object o1, Object o2 ) {
        return compareHeight( (ShopItem) o1 , (ShopItem) o2 );
    }
}
