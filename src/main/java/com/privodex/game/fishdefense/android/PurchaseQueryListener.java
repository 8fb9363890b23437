/*
 * Receives the consume result for a successful purchase and makes the final report to the game. On
 * success it calls onPurchaseSucceeded with the sku read from the returned PurchaseInfo, and
 * otherwise onPurchaseFailed. itemId comes from the original request, not from the result.
 */
package com.privodex.game.fishdefense.android;

import com.privodex.game.fishdefense.PurchaseCallback;
import com.privodex.game.fishdefense.android.billing.BillingResult;
import com.privodex.game.fishdefense.android.billing.InventoryQueryListener;
import com.privodex.game.fishdefense.android.billing.PurchaseInfo;

class PurchaseQueryListener implements InventoryQueryListener {
	
	final PurchaseFinishedListener owner;

	private final PurchaseCallback callback;
	private final String itemId;
	
	PurchaseQueryListener(PurchaseFinishedListener owner, PurchaseCallback callback, String itemId) {
		this.owner = owner;
		this.callback = callback;
		this.itemId = itemId;
	}
	
	@Override
	public void onInventoryQueried(PurchaseInfo inv, BillingResult result) {
		if (result.isSuccess()) {
			// This path reads inv without a null check, so inv must be non-null when the result is
			// a success.
			callback.onPurchaseSucceeded(itemId, inv.getSku(), result.getResponse());
		} else {
			// On failure inv may be null, in which case a null sku is reported.
			callback.onPurchaseFailed(itemId, inv != null ? inv.getSku() : null, result.getResponse());
		}
	}
	
}
