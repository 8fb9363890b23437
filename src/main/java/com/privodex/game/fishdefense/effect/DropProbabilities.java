/*
 * Weight table for RandomEvents' event roll. It holds ids 1 to 6 and 8 to 12, and id 7 is absent.
 * The weights sum to 152, of which id 1 carries 40.
 */
package com.privodex.game.fishdefense.effect;

import com.privodex.game.fishdefense.util.WeightedPool;

class DropProbabilities extends WeightedPool<Integer> {
    DropProbabilities() {
        putItemProbability(1, 40.0f);
        putItemProbability(2, 20.0f);
        putItemProbability(3, 10.0f);
        putItemProbability(4, 20.0f);
        putItemProbability(5, 25.0f);
        putItemProbability(6, 15.0f);

        putItemProbability(9, 4.0f);
        putItemProbability(10, 4.0f);
        putItemProbability(11, 4.0f);
        putItemProbability(12, 2.0f);

        putItemProbability(8, 8.0f);
    }
}
