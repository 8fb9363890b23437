package com.privodex.game.fishdefense.ui.panel;

import com.privodex.game.fishdefense.factory.I18nManager;

/**
 * Shows the billing failure tip on the purchase screen's HUD, passing the error code to the format
 * as text. It needs owner.screen to be set when run.
 */
class BillingFailureTask implements Runnable {

    private final I18nManager tip;
    private final int errorCode;

    final PurchaseScreen owner;

    BillingFailureTask(PurchaseScreen owner, I18nManager tip, int errorCode) {
        this.owner = owner;

        this.tip = tip;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        owner.screen.getHud().getMessageBar().show( tip.getFormatted("tip_billing_failure"
                , String.valueOf( errorCode ) ) );
    }


}
