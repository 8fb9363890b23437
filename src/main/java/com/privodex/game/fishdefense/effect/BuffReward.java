/*
 * Confirm callback for a buff offer: confirming activates the stored buff id on the GameLoop's
 * owner, and cancelling does nothing.
 */
package com.privodex.game.fishdefense.effect;

import com.privodex.game.fishdefense.logic.GameLoop;
import com.privodex.game.fishdefense.ui.panel.PanelCallback;

class BuffReward implements PanelCallback {
    private final GameLoop provider;
    private final int buffId;

    BuffReward(GameLoop loop, int id) {
        provider = loop;
        buffId = id;
    }

    @Override
    public void onConfirm() {
        provider.getOwner().activate(buffId);
    }

    @Override
    public void onCancel() {
        // do nothing
    }
}
