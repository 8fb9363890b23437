/*
 * Runnable that takes a label off the stage and then returns it to the owner's labelPool, so the
 * label is detached before it is reused.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

class LabelRemover implements Runnable {
    final BattleLayer owner;
    private final Label label;

    LabelRemover(BattleLayer battlelayer, Label label) {
        owner = battlelayer;
        this.label = label;
    }
    public void run() {
        label.remove();
        owner.labelPool.free(label);
    }
}
