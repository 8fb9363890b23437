/*
 * Receives a purchase outcome as success, cancellation or failure, each with item id, sku and
 * response code.
 */
package com.privodex.game.fishdefense;

public interface PurchaseCallback {

	public void onPurchaseSucceeded(String itemId, String sku, int responseCode);
	
	public void onPurchaseCancelled(String itemId, String sku, int responseCode);
	
	public void onPurchaseFailed(String itemId, String sku, int responseCode);
	
}
