/*
 * Handles the outcome of a purchase flow started by AndroidLauncher.purchaseItem and reports it to
 * the game's PurchaseCallback. A -1005 response reports cancellation and stops there. Other
 * failures end the helper's async operation, consume with no listener and report failure. Success
 * consumes the purchase and leaves the final report to PurchaseQueryListener. If the launcher's
 * billing helper is already gone, the result is ignored and the callback is never called.
 */
package com.privodex.game.fishdefense.android;

import com.privodex.game.fishdefense.PurchaseCallback;
import com.privodex.game.fishdefense.android.billing.BillingResult;
import com.privodex.game.fishdefense.android.billing.OnPurchaseFinishedListener;
import com.privodex.game.fishdefense.android.billing.PurchaseInfo;

class PurchaseFinishedListener implements OnPurchaseFinishedListener {
	
	final AndroidLauncher launcher;
	private final PurchaseCallback callback;
	private final String itemId;
	private final String sku;
	
	PurchaseFinishedListener(AndroidLauncher launcher, PurchaseCallback callback, String itemId, String sku) {
		this.launcher = launcher;
		this.callback = callback;
		this.itemId = itemId;
		this.sku = sku;
	}
	
	@Override
	public void onPurchaseFinished(BillingResult result, PurchaseInfo info) {
		// billingHelper is nulled in onDestroy, so results arriving after that are dropped here.
		if (launcher.billingHelper != null) {
			if (result.isFailure()) {
				// -1005: the purchase was cancelled
				if (result.getResponse() == -1005) {
					if (callback != null) {
						callback.onPurchaseCancelled(itemId, sku, result.getResponse());
					}
					return;
				}
				launcher.billingHelper.endAsyncOperation();
		    	launcher.billingHelper.consumePurchase(info, null);
		    	if (callback != null) {
		    		callback.onPurchaseFailed(itemId, sku, result.getResponse());
		    	}
		    } else {
		    	launcher.billingHelper.endAsyncOperation();
		    	// The success report comes only from PurchaseQueryListener, after the consume call
		    	// answers.
		    	launcher.billingHelper.consumePurchase(info, new PurchaseQueryListener(this, callback, itemId));
		    }
		}
	}
}
