/*
 * Runnable that shows the localized billing-cancelled tip on the purchase screen's message bar;
 * owner.screen must be set when it runs.
 */
package com.privodex.game.fishdefense.ui.panel;

import com.privodex.game.fishdefense.factory.I18nManager;

class BillingCancelTask implements Runnable {

    private final I18nManager tip;

    final PurchaseScreen owner;

    BillingCancelTask(PurchaseScreen owner, I18nManager tip) {
        this.owner = owner;

        this.tip = tip;
    }

    @Override
    public void run() {
        owner.screen.getHud().getMessageBar().show( tip.getText("tip_billing_cancel" ) );
    }


}
