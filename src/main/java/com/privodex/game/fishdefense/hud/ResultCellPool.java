/*
 * Pool whose newObject builds a plain ResultCell whenever ResultScreen's cellPool has no freed
 * cell to hand out.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.utils.Pool;
import com.privodex.game.fishdefense.ui.widget.ResultCell;

class ResultCellPool extends Pool {
    final ResultScreen owner;

    ResultCellPool(ResultScreen resultscreen) {
        owner = resultscreen;
    }
    protected ResultCell createCell() {
        return new ResultCell();
    }
    protected Object newObject() {
        return createCell();
    }
}
