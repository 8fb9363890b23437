// Stand-in for the in-app billing helper's result type (the billing service can't be had here).
package com.privodex.game.fishdefense.android.billing;

public class BillingResult {
    private final int response;

    public BillingResult(int response) {
        this.response = response;
    }

    public int getResponse() {
        return response;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
