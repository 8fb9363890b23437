/*
 * A PanelAction that, when run, sets the speed of the GameLoop's owner to the value fixed at
 * construction; cancel does nothing.
 */
package com.privodex.game.fishdefense.effect;

import com.privodex.game.fishdefense.logic.GameLoop;
import com.privodex.game.fishdefense.ui.panel.PanelAction;

class ReleaseTask implements PanelAction {
    private final GameLoop owner;
    /**
     * The speed value applied by run, passed unchanged to setSpeed.
     */
    private final int finish;

    ReleaseTask(GameLoop owner, int finish) {
        this.owner = owner;
        this.finish = finish;
    }

    @Override
    public void run() {
        this.owner.getOwner().setSpeed(this.finish);
    }

    @Override
    public void cancel() {

    }
}
