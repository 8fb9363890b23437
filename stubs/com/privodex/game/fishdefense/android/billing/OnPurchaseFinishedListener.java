// Stand-in for the in-app billing helper's purchase listener (the billing service can't be had here).
package com.privodex.game.fishdefense.android.billing;

public interface OnPurchaseFinishedListener {
    void onPurchaseFinished(BillingResult result, PurchaseInfo info);
}
