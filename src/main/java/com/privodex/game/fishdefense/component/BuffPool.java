/*
 * A libGDX Pool that builds a new Buff whenever it has none free.
 */
package com.privodex.game.fishdefense.component;

import com.badlogic.gdx.utils.Pool;

public class BuffPool extends Pool<Buff> {
    @Override
    protected Buff newObject() {
        return new Buff();
    }
}
