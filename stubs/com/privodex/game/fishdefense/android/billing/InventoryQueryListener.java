// Stand-in for the in-app billing helper's consume listener (the billing service can't be had here).
package com.privodex.game.fishdefense.android.billing;

public interface InventoryQueryListener {
    void onInventoryQueried(PurchaseInfo info, BillingResult result);
}
