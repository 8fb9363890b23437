// Stand-in for the in-app billing helper's setup listener (the billing service can't be had here).
package com.privodex.game.fishdefense.android.billing;

public interface BillingSetupListener {
    void onBillingSetupFinished(BillingResult result);
}
