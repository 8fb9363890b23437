// Stand-in for the in-app billing helper's purchase record (the billing service can't be had here).
package com.privodex.game.fishdefense.android.billing;

public class PurchaseInfo {
    private final String sku;

    public PurchaseInfo(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
