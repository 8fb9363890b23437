// Stand-in for the in-app billing helper: no billing service here, so setup fails and nothing is paid.
package com.privodex.game.fishdefense.android.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class BillingHelper {
    /** Billing is unavailable: 3 is the billing service's "unavailable" answer. */
    public static final int BILLING_UNAVAILABLE = 3;

    /** Stays false; only a test's own call sets it, to make this stand-in answer paid. */
    public static boolean answerPaid;

    public BillingHelper(Context context, String publicKey) {
    }

    public void setDebugLogging(boolean enabled) {
    }

    public void startSetup(BillingSetupListener listener) {
        listener.onBillingSetupFinished(new BillingResult(answerPaid ? 0 : BILLING_UNAVAILABLE));
    }

    public void endAsyncOperation() {
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            OnPurchaseFinishedListener listener, String extraData) {
        listener.onPurchaseFinished(new BillingResult(answerPaid ? 0 : BILLING_UNAVAILABLE), new PurchaseInfo(sku));
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void consumePurchase(PurchaseInfo purchase, InventoryQueryListener listener) {
        if (listener != null) {
            listener.onInventoryQueried(purchase, new BillingResult(answerPaid ? 0 : BILLING_UNAVAILABLE));
        }
    }

    public void dispose() {
    }
}
