/*
 * Records the billing setup outcome on the launcher: billingUnavailable becomes false only on
 * success, so purchaseItem reports failure right away after a failed setup.
 */
package com.privodex.game.fishdefense.android;

import com.privodex.game.fishdefense.android.billing.BillingResult;
import com.privodex.game.fishdefense.android.billing.BillingSetupListener;

class BillingStateListener implements BillingSetupListener {
	
	final AndroidLauncher launcher;
	
	BillingStateListener(AndroidLauncher launcher) {
		this.launcher = launcher;
	}
	
	@Override
	public void onBillingSetupFinished(BillingResult result) {
		if (!result.isSuccess()) {
	    	launcher.billingUnavailable = true;
	    } else {
	    	launcher.billingUnavailable = false;
	    }
	}
}
